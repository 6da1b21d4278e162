package model;

import java.io.Serializable;
import java.util.List;

/**
 * Current weather of a city (url_get_city_weather with forecast=0), in the OpenWeatherMap
 * "weather" shape: id and name of the city, the conditions (code, icon, description), main
 * values, wind and the time of the reading (dt, seconds). Serializable: it travels as extra "item".
 * Texts are kept as strings so they go straight into TextViews.
 */
public class CurrentWeather implements Serializable {
    private Long id;
    private String name;
    private List<Weather> weather;
    private Main main;
    private Wind wind;
    private Long dt;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public Long getDt() {
        return dt == null ? 0L : dt;
    }

    public static class Weather implements Serializable {
        private int id;
        private String icon;
        private String description;

        public int getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class Main implements Serializable {
        private String temp;
        private String humidity;

        public String getTemp() {
            return temp;
        }

        public String getHumidity() {
            return humidity;
        }
    }

    public static class Wind implements Serializable {
        private String speed;

        public String getSpeed() {
            return speed;
        }
    }
}
