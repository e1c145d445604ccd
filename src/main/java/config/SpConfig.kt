/*
 * Holds two private string properties, each delegated to SP with an empty default.
 */
package config

object SpConfig {
  private var spUrl by SP("")
  private var spDomain by SP("")
}
