/*
 * Gson target for the categories answer: a success value and a list of id and name pairs. Gson
 * fills the private fields by their exact names, so the capitals must match the JSON keys.
 */
package com.zentelix.Bhojpurivideostatus.model;

import java.util.List;

public class CategoryResponse {
    private int success;
    private List<CategoryData> CategoryData;

    public int getSuccess() {
        return success;
    }

    public List<CategoryData> getCategoryData() {
        return CategoryData;
    }

    public static class CategoryData {
        private String CategoryID;
        private String CategoryName;

        public String getCategoryID() {
            return CategoryID;
        }

        public String getCategoryName() {
            return CategoryName;
        }
    }
}
