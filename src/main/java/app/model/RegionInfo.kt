/*
 * Region record with an id and two names; the country argument is not stored.
 */
package app.model

class RegionInfo(val id: Int, val name: String, val enName: String, country: String)
