package com.quavizo.app.core.data.model.splash;

import android.arch.lifecycle.ViewModel;

/**
 * The splash screen's view model; the screen keeps its state in itself.
 */
public class SplashViewModel extends ViewModel {
}
