/*
 * Declares methods to query, set and clear an object's dirty state.
 */
package it.ekr.utilities.data;

public interface ISerializable {

    /**
     * Returns a boxed Boolean, so callers unboxing it must handle null.
     */
    public Boolean isDirty();

    public void makeDirty();

    public void forceClean();

}
