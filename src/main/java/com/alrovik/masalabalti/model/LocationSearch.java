/*
 * Gson model of a Google Geocoding reply, read whole: status tells whether the lookup found
 * anything, and each result carries its formatted address, its parts and its point. Fields are
 * private and filled by Gson through reflection, so the getters are the only way in. A key missing
 * from the reply leaves its field null.
 */
package com.alrovik.masalabalti.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Google's geocoder (maps/api/geocode/json).
 */
public class LocationSearch {

    @SerializedName("status")
    private String status;

    /**
     * Holds every match of the lookup, best first as the geocoder orders them; when status is not
     * "OK" this is empty or null.
     */
    @SerializedName("results")
    private List<Result> results;

    public String getStatus() {
        return status;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("address_components")
        private List<AddressComponent> addressComponents;

        @SerializedName("formatted_address")
        private String formattedAddress;

        @SerializedName("geometry")
        private Geometry geometry;

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class AddressComponent {

        @SerializedName("long_name")
        private String longName;

        /**
         * Kinds of the part as the geocoder names them, such as "postal_code" or "locality", used
         * to pick one part out of the list.
         */
        @SerializedName("types")
        private List<String> types;

        public String getLongName() {
            return longName;
        }

        public List<String> getTypes() {
            return types;
        }
    }

    public static class Geometry {

        @SerializedName("location")
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {

        /**
         * Boxed Double, so an absent coordinate stays null and unboxing it into a double throws.
         */
        @SerializedName("lat")
        private Double lat;

        @SerializedName("lng")
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }
}
