package com.example.alpha.kidslearningworld.revamp;

import b.b.d.C.a_2;

import com.example.alpha.kidslearningworld.models.AdProduct;

import java.util.List;

/**
 * Captures the {@code List<AdProduct>} type for its parent class.
 */
class AdProductTypeToken extends a_2<List<AdProduct>> {
    /**
     * Stored for the creating activity; never read inside this class.
     */
    final StoreActivity activity;

    AdProductTypeToken(StoreActivity activity) { super(); this.activity = activity; }
}
