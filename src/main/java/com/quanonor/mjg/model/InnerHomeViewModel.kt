package com.quanonor.mjg.model

import me.jessyan.lifecyclemodel.LifecycleModel

/**
 * The home tab chosen last (-1 none), kept for the activity while InnerHomeFragment comes and goes.
 */
class InnerHomeViewModel : LifecycleModel {
    var position = -1
}
