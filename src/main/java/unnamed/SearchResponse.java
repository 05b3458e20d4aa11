/*
 * Gson fills the private fields by reflection and matches them to JSON keys by field name, so a
 * renamed field stays null. There are no setters, and the getters return whatever Gson set,
 * including null for a missing data or items key.
 */
package unnamed;

import java.util.List;

/**
 * CiliWang's search answer (JSON, read by Gson): {"data": {"items": [...]}}, one item a torrent.
 */
public final class SearchResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Data {
        private List<Item> items;

        public List<Item> getItems() {
            return items;
        }

        /**
         * iconUrl: the info hash; primaryName: the name; secondaryName: the size; description: the
         * date.
         */
        public static final class Item {
            /**
             * Each field holds the JSON string as sent; size and date are not parsed into numbers.
             */
            private String iconUrl;
            private String primaryName;
            private String secondaryName;
            private String description;

            public String getIconUrl() {
                return iconUrl;
            }

            public String getPrimaryName() {
                return primaryName;
            }

            public String getSecondaryName() {
                return secondaryName;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
