/*
 * Empty component type that InjectableUnit casts its generated component to.
 */
package com.fenlator.common.unit;

public interface UnitComponent {

}
