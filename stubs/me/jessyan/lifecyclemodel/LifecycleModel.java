// Stand-in for lifecyclemodel (me.jessyan.lifecyclemodel.LifecycleModel): the type of the models
// that LifecycleModelProviders keeps for an activity.
package me.jessyan.lifecyclemodel;

public interface LifecycleModel {
}
