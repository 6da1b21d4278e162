/*
 * CreationExtras whose map starts with a copy of the given extras' entries, defaulting to none.
 */
package viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.Empty
) : CreationExtras() {
    init {
        this.map.putAll(initialExtras.map)
    }
}
