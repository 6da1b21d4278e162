package model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of url_get_city_weather: the current degree, the weather list (code and icon of each
 * entry) and the state (province) of the city, on top of the current weather of the same answer,
 * which the weather screen reads from the Intent extra "item".
 */
public final class WeatherResponse extends CurrentWeather {
    private Current current;
    private List<Weather> weatherList;
    private StateInfo state;

    public Current getCurrent() {
        return current;
    }

    public List<Weather> getWeatherList() {
        return weatherList;
    }

    public StateInfo getState() {
        return state;
    }

    public static final class Current implements Serializable {
        private String degree;

        public String getDegree() {
            return degree;
        }
    }

    public static final class Weather implements Serializable {
        private int code;
        private String icon;

        public int getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static final class StateInfo implements Serializable {
        private int id;
        private String title;
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
