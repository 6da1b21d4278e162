/*
 * Checks that a VMAP document has both a version and at least one ad break, returning a result
 * whose message names what is missing.
 */
package vmap

import vmapmodel.VmapDocument

class VmapValidator : Validator {

    override fun validate(data: VmapDocument): ValidationResult {

        if (data.version != null && !data.adBreaks.isNullOrEmpty())
            return ValidationResult(true)

        if (data.version == null && !data.adBreaks.isNullOrEmpty())
            return ValidationResult(false, "vmap version cannot be empty")

        // Only a null adBreaks reaches this case; an empty list with a version falls through to
        // the combined message below.
        if (data.adBreaks == null && data.version != null)
            return ValidationResult(false, "vmap should have at-least one ad break")

        return ValidationResult(
            false,
            "vmap should have version and at-least one ad break"
        )
    }

    /**
     * message stays null when valid is true.
     */
    class ValidationResult(val valid: Boolean, val message: String? = null)
}
