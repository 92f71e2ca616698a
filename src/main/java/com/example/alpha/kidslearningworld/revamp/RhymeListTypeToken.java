package com.example.alpha.kidslearningworld.revamp;

import b.b.d.C.a_2;

import com.example.alpha.kidslearningworld.models.RhymeConfig;

import java.util.List;

/**
 * Captures the {@code List<RhymeConfig>} type for its parent class.
 */
class RhymeListTypeToken extends a_2<List<RhymeConfig>> {
    /**
     * Stored for the creating activity; nothing in this class reads it.
     */
    final InternalActivity activity;

    RhymeListTypeToken(InternalActivity activity) { super(); this.activity = activity; }
}
