package com.fenlator.mvc.category.v2;

/**
 * Type that the v2 category fragment's generated component is cast to. It declares no methods.
 */
public interface CategoryV2FragmentInjector {
}
