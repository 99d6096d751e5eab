/*
 * Maps UploadFile entities to rows of one SQLite table with an autoincrement id and two text
 * columns. greenDAO calls bindValues to write a row, readEntity and readKey to read one at a given
 * cursor offset, and updateKeyAfterInsert to copy the new row id back. Property ordinal, cursor
 * offset and bind index minus one all name the same column.
 */
package com.jalnovia.cm10085.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "UPLOAD_FILE", in the form greenDAO's generator writes for UploadFile: one row per
 * file still waiting for upload (its local name and the remote path it goes to).
 */
public class UploadFileDao extends AbstractDao<UploadFile, Long> {

    public static final String TABLENAME = "UPLOAD_FILE";

    /**
     * Properties of entity UploadFile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 must match the column order in createTable and the offsets used in
         * the read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public final static Property RemotePath = new Property(2, String.class, "remotePath", false, "REMOTE_PATH");
    }

    public UploadFileDao(DaoConfig config) {
        super(config);
    }

    public UploadFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is skipped when the table already exists, instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_FILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName
                "\"REMOTE_PATH\" TEXT);"); // 2: remotePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_FILE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UploadFile entity) {
        // The statement is reused, so old bindings are cleared first. A null field is then left
        // unbound and stored as NULL, and a null id lets SQLite assign one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions start at 1, one above the property ordinal: id is 1, fileName 2 and
            // remotePath 3.
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }

        String remotePath = entity.getRemotePath();
        if (remotePath != null) {
            stmt.bindString(3, remotePath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0 the id is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UploadFile readEntity(Cursor cursor, int offset) {
        UploadFile entity = new UploadFile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // remotePath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadFile entity, int offset) {
        // Refills an existing entity in place, with each null column giving a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRemotePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(UploadFile entity, long rowId) {
        // Copies the SQLite row id into the entity, so it carries its key after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UploadFile entity) {
        // A null entity gives a null key rather than failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
