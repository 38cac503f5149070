package com.quanonor.mjg.enums

/**
 * The main app's screens that BaseFragment.turn opens.
 */
enum class UIPages {
    GAME_DETAIL_F,
    GAME_COUPON,
    GAME_COUPON_F,
    APP_SHARE_F,
    BROWSER_F,
    AGREEMENT_F,
    IMAGE_F,
    FORGET_PWD_F,
    DOWNLOAD_CENTER_F,
    GAME_SEARCH_F,
    APPLY_FOR_FEEDBACK_CENTER_F,
    GAME_COLLECTION_F,
    PAYPAL_RISK_REQUEST_F
}
