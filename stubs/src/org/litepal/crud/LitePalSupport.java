// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served here): base class
// of stored models, written from the app's use of it.
package org.litepal.crud;

public class LitePalSupport {
    // Row id of this object once saved or loaded, 0 before. Transient so JSON libraries skip it.
    transient long baseObjId;

    /**
     * Inserts the object, or updates its row if it was saved or loaded before. True on success.
     */
    public boolean save() {
        return ModelStore.save(this);
    }
}
