/*
 * Mutable pair of an int number and a String label; the number stays 0 and the label stays null
 * until they are set.
 */
package app.model2;

public final class NumberLabelHolder {
    private int number;
    private String label;

    public final int getNumber() {
        return this.number;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setNumber(int i) {
        this.number = i;
    }

    public final void setLabel(String str) {
        this.label = str;
    }
}
