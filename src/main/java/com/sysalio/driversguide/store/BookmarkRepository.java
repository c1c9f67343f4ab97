package com.sysalio.driversguide.store;

import com.j256.ormlite.dao.Dao;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Bookmark;

import java.sql.SQLException;
import java.util.List;

/**
 * The stored bookmarks of all manuals, in the app's database.
 */
public class BookmarkRepository {

    private final Dao<Bookmark, Integer> bookmarkDao;

    public BookmarkRepository(DatabaseHelper databaseHelper) {
        bookmarkDao = databaseHelper.dao(Bookmark.class);
    }

    public void insertBookmarks(List<Bookmark> bookmarks) throws SQLException {
        bookmarkDao.create(bookmarks);
    }
}
