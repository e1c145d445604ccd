/*
 * Abstract supertype combining Hilt's view-model factories entry point with GeneratedComponent.
 */
package com.fenlator;

public abstract class BaseViewModelFactory implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {}
