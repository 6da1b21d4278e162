/*
 * Event value posted on the EventBus to say which popup option was chosen. The no-argument form
 * marks a cleared state with every option false; the three-flag form carries the options and
 * leaves cleared false.
 */
package app.download;

public final class PopupAction {
    public PopupAction() {
        cleared = true;
        firstOption = false;
        secondOption = false;
        thirdOption = false;
    }

    public PopupAction(boolean firstOption, boolean secondOption, boolean thirdOption) {
        cleared = false;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    private boolean firstOption;
    private boolean secondOption;
    private boolean thirdOption;
    private boolean cleared;


    public boolean isSecondOption() {
        return secondOption;
    }

    /**
     * Returns false whichever constructor was used.
     */
    public boolean isNone() {
        return false;
    }

    public boolean isCleared() {
        return cleared;
    }

    public boolean isThirdOption() {
        return thirdOption;
    }

    public boolean isFirstOption() {
        return firstOption;
    }
}
