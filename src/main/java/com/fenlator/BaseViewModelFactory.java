package com.fenlator;

/**
 * ViewModelFactories extends this and supplies the override of a().
 */
public abstract class BaseViewModelFactory implements F8.d_2.a_2, I8.a_2 {}
