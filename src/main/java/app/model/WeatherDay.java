/*
 * Plain holder filled by setters whose names differ from the getters: setDayName feeds getTitle,
 * setDayDate feeds getDate, and setMaxText and setMinText feed the formatted temperatures.
 */
package app.model;

/**
 * One forecast day of the weather screen: day name and date, the formatted and numeric minimum
 * and maximum temperatures and the icon url.
 */
public class WeatherDay {
    private String title;
    private String date;
    private String maxTemp;
    private String minTemp;
    /**
     * Set only through setMin and setMax, and 0 until then.
     */
    private int minValue;
    private int maxValue;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setDayName(String dayName) {
        this.title = dayName;
    }

    public String getDate() {
        return date;
    }

    public void setDayDate(String dayDate) {
        this.date = dayDate;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxText(String maxText) {
        this.maxTemp = maxText;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinText(String minText) {
        this.minTemp = minText;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMin(Number min) {
        // Accepts any Number and truncates toward zero: null gives 0, 21.7 gives 21, and -3.9
        // gives -3.
        this.minValue = min == null ? 0 : min.intValue();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMax(Number max) {
        // Same rule as setMin, so a stored 0 cannot be told apart from a missing value.
        this.maxValue = max == null ? 0 : max.intValue();
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
