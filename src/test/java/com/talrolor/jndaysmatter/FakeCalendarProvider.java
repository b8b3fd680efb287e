package com.talrolor.jndaysmatter;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system calendar for tests and the start host
 * (Robolectric.setupContentProvider(FakeCalendarProvider.class, CalendarContract.AUTHORITY)):
 * keeps what is written and deleted, and refuses a caller without the calendar permissions, as
 * the real provider does.
 */
public class FakeCalendarProvider extends ContentProvider {
    /**
     * inserts and values grow together: index i of each is the same insert.
     */
    public final List<Uri> inserts = new ArrayList<>();
    public final List<ContentValues> values = new ArrayList<>();
    /** The rows written into the events table. */
    public final List<ContentValues> events = new ArrayList<>();
    /** The selection arguments of each delete. */
    public final List<String[]> deletes = new ArrayList<>();

    private void enforce(String permission) {
        // In tests the caller is the app itself, so the permissions granted to the app decide.
        if (getContext().checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission Denial: requires " + permission);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        enforce(Manifest.permission.READ_CALENDAR);
        // Always empty, with the requested columns.
        return new MatrixCursor(projection);
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        enforce(Manifest.permission.WRITE_CALENDAR);
        inserts.add(uri);
        values.add(contentValues);
        // Only paths starting "/events" are also kept in events; other tables land only in inserts
        // and values.
        if (uri.getPath().startsWith("/events")) {
            events.add(contentValues);
        }
        // Ids count inserts across all tables: the second insert gets id 2.
        return ContentUris.withAppendedId(uri, inserts.size());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        enforce(Manifest.permission.WRITE_CALENDAR);
        deletes.add(selectionArgs);
        // Always reports one row deleted, whatever matches.
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Needs no permission and changes nothing.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
