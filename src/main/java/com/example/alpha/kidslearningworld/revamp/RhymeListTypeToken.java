package com.example.alpha.kidslearningworld.revamp;

import com.google.gson.reflect.TypeToken;

import com.example.alpha.kidslearningworld.models.RhymeConfig;

import java.util.List;

/**
 * Captures the {@code List<RhymeConfig>} type for its parent class.
 */
class RhymeListTypeToken extends TypeToken<List<RhymeConfig>> {
    /**
     * Stored for the creating activity; nothing in this class reads it.
     */
    final InternalActivity activity;

    RhymeListTypeToken(InternalActivity activity) { super(); this.activity = activity; }
}
