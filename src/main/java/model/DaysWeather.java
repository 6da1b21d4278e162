package model;

import java.util.List;

/**
 * Daily forecast of a city (url_get_city_weather with forecast=1), in the OpenWeatherMap daily
 * shape: one entry per day with its time (dt, seconds), max and min temperature and conditions.
 */
public class DaysWeather {
    public List<DayForecast> list;

    public static class DayForecast {
        public long dt;
        public Temp temp;
        public List<Condition> weather;
    }

    public static class Temp {
        public Double max;
        public Double min;
    }

    public static class Condition {
        public int id;
        public String icon;
    }
}
