package com.example.alpha.kidslearningworld.revamp;

import com.google.gson.reflect.TypeToken;

import com.example.alpha.kidslearningworld.models.AdProduct;

import java.util.List;

/**
 * Captures the {@code List<AdProduct>} type for its parent class.
 */
class AdProductTypeToken extends TypeToken<List<AdProduct>> {
    /**
     * Stored for the creating activity; never read inside this class.
     */
    final StoreActivity activity;

    AdProductTypeToken(StoreActivity activity) { super(); this.activity = activity; }
}
