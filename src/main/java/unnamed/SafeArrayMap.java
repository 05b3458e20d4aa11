/*
 * Adds the full Map interface to SimpleArrayMap. The entry, key and value views all come from one
 * MapCollections adapter. Its callbacks read and change this map's own array and size, so changes
 * made through a view apply to the map itself.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SafeArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Built on the first view request and then shared by all three views.
     */
    MapCollections<K, V> mCollections;

    public SafeArrayMap() {
    }

    public SafeArrayMap(int capacity) {
        super(capacity);
    }

    public SafeArrayMap(SimpleArrayMap simpleArrayMap) {
        super(simpleArrayMap);
    }

    private MapCollections<K, V> getCollection() {
        if (this.mCollections == null) {
            this.mCollections = new MapCollections<K, V>() {
                @Override
                protected void colClear() {
                    SafeArrayMap.this.clear();
                }

                @Override
                protected Object colGetEntry(int i, int offset) {
                    // Keys and values alternate in mArray. Entry i keeps its key at 2i and its
                    // value at 2i+1, so i=3, offset=1 reads index 7.
                    return SafeArrayMap.this.mArray[(i << 1) + offset];
                }

                @Override
                protected Map<K, V> colGetMap() {
                    return SafeArrayMap.this;
                }

                @Override
                protected int colIndexOfKey(Object key) {
                    return SafeArrayMap.this.indexOfKey(key);
                }

                @Override
                protected int colIndexOfValue(Object value) {
                    return SafeArrayMap.this.indexOfValue(value);
                }

                @Override
                protected void colPut(K key, V value) {
                    SafeArrayMap.this.put(key, value);
                }

                @Override
                protected void colRemoveAt(int i) {
                    SafeArrayMap.this.removeAt(i);
                }

                @Override
                protected V colSetValue(int i, V value) {
                    return SafeArrayMap.this.setValueAt(i, value);
                }

                @Override
                protected int colSize() {
                    // Reads mSize directly, so each call sees the map's count at that moment.
                    return SafeArrayMap.this.mSize;
                }
            };
        }
        return this.mCollections;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Grows storage once up front: with 3 entries and a 5-entry argument, capacity reaches at
        // least 8. Keys already present are overwritten, so the final size can be lower than that.
        ensureCapacity(this.mSize + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeAll(Collection<?> collection) {
        return MapCollections.removeAllHelper(this, collection);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getCollection().getEntrySet();
    }

    @Override
    public Set<K> keySet() {
        return getCollection().getKeySet();
    }

    @Override
    public Collection<V> values() {
        return getCollection().getValues();
    }
}
