/*
 * Implements a CCI indexed record as a named, described list by holding a private Vector and
 * passing each collection and list call on to it. The record name and short description sit
 * outside the Vector and play no part in equals, hashCode or toString, which see only the
 * elements. clone gives the copy its own Vector, so adding or removing elements in one record
 * leaves the other alone, while the element objects themselves are shared.
 */
package com.fentanix.is.ra.cci;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.resource.cci.IndexedRecord;

public class FN_IS_CciIndexedRecord implements IndexedRecord
{
    private String m_recordName = null;
    private String m_description = null;
    /**
     * Created in the no-argument constructor, which the named constructor chains to, and replaced
     * in clone, so it is not null once an instance exists.
     */
    private Vector m_recordObjects = null;


    public FN_IS_CciIndexedRecord()
    {
        m_recordObjects = new Vector();
    }

    public FN_IS_CciIndexedRecord(String recordName)
    {
        // Chains first so that the element Vector exists before the name is set.
        this();
        this.m_recordName = recordName;
    }

    public String getRecordName()
    {
        return m_recordName;
    }

    public void setRecordName(String recordName)
    {
        m_recordName = recordName;
    }

    public String getRecordShortDescription()
    {
        return m_description;
    }

    public void setRecordShortDescription(String description)
    {
        m_description = description;
    }

    //Vector Hash and overrides
    public boolean equals(Object o)
    {
        // Records holding equal elements in the same order are equal even when their names or
        // descriptions differ; null or any other type gives false.
        if (!(o instanceof FN_IS_CciIndexedRecord))
            return false;
        else
            return m_recordObjects.equals(((FN_IS_CciIndexedRecord)o).m_recordObjects);
    }

    public int hashCode()
    {
        // Hashes only the elements, matching equals, so equal records share a hash code.
        return m_recordObjects.hashCode();
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone copies field references, including the element Vector, so the Vector is
        // replaced next to keep the copy and the original from sharing one list.
        FN_IS_CciIndexedRecord copy = (FN_IS_CciIndexedRecord) super.clone();
        copy.m_recordObjects = (Vector) m_recordObjects.clone();
        return copy;
    }

    public int size()
    {
        return m_recordObjects.size();
    }

    public boolean isEmpty()
    {
        return m_recordObjects.isEmpty();
    }

    public boolean contains(Object o)
    {
        return m_recordObjects.contains(o);
    }

    public Iterator iterator()
    {
        return m_recordObjects.iterator();
    }

    public Object[] toArray()
    {
        return m_recordObjects.toArray();
    }

    public Object[] toArray(Object ao[])
    {
        // Follows Vector.toArray(Object[]): an array large enough is filled and returned,
        // otherwise a new array of the same runtime type is made.
        return m_recordObjects.toArray(ao);
    }

    public String toString()
    {
        return m_recordObjects.toString();
    }

    public void trimToSize()
    {
        m_recordObjects.trimToSize();
    }

    public boolean add(Object o)
    {
        return m_recordObjects.add(o);
    }

    public boolean remove(Object o)
    {
        return m_recordObjects.remove(o);
    }

    public boolean containsAll(Collection c)
    {
        return m_recordObjects.containsAll(c);
    }

    public boolean addAll(Collection c)
    {
        return m_recordObjects.addAll(c);
    }

    public boolean addAll(int i, Collection c)
    {
        // Inserts every element of c starting at index i and shifts later elements right; i
        // outside 0 to size() throws ArrayIndexOutOfBoundsException.
        return m_recordObjects.addAll(i, c);
    }

    public void addElement(Object o)
    {
        m_recordObjects.addElement(o);
    }

    public int capacity()
    {
        return m_recordObjects.capacity();
    }

    public boolean removeAll(Collection c)
    {
        return m_recordObjects.removeAll(c);
    }

    public boolean retainAll(Collection c)
    {
        return m_recordObjects.retainAll(c);
    }

    public void clear()
    {
        m_recordObjects.clear();
    }

    public Object get(int i)
    {
        return m_recordObjects.get(i);
    }

    public Object set(int i, Object o)
    {
        return m_recordObjects.set(i, o);
    }

    public void add(int i, Object o)
    {
        m_recordObjects.add(i, o);
    }

    /**
     * Removes by position and returns the element, while remove(Object) removes the first equal
     * element and returns whether one was found; an Integer argument selects the Object form, not
     * this one.
     */
    public Object remove(int i)
    {
        return m_recordObjects.remove(i);
    }

    public int indexOf(Object o)
    {
        return m_recordObjects.indexOf(o);
    }

    public int indexOf(Object o, int i)
    {
        // Searches forward starting at index i and returns -1 if no equal element is found at or
        // after i.
        return m_recordObjects.indexOf(o, i);
    }

    public int lastIndexOf(Object o)
    {
        return m_recordObjects.lastIndexOf(o);
    }

    public int lastIndexOf(Object o, int i)
    {
        // Searches backward starting at index i; an i at or above size() throws
        // IndexOutOfBoundsException.
        return m_recordObjects.lastIndexOf(o, i);
    }

    public ListIterator listIterator()
    {
        return m_recordObjects.listIterator();
    }

    public ListIterator listIterator(int i)
    {
        return m_recordObjects.listIterator(i);
    }

    public Object lastElement()
    {
        // On an empty record this throws NoSuchElementException rather than returning null.
        return m_recordObjects.lastElement();
    }

    public List subList(int i, int j)
    {
        // The returned list is a view backed by the record's Vector, so changes made through it
        // change the record.
        return m_recordObjects.subList(i, j);
    }
}
