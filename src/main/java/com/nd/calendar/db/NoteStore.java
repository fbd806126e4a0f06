/*
 * Declares storage for FamilyRecord notes; saveNote returns a long, and getNotes returns a List
 * instead of filling one.
 */
package com.nd.calendar.db;

import com.nd.calendar.model.FamilyRecord;

import java.util.List;

/**
 * Store used for saving notes.
 * 
 */
public interface NoteStore {
    void setDatabase(SqlDatabase db);
    long saveNote(FamilyRecord ad);
    List<FamilyRecord> getNotes();
    boolean updateNote(FamilyRecord ad);
    void deleteNote(FamilyRecord ad);
}
