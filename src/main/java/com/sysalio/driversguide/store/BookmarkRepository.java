package com.sysalio.driversguide.store;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Bookmark;
import com.sysalio.driversguide.model.data.Manual;

import java.sql.SQLException;
import java.util.List;

import io.reactivex.Observable;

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

    /**
     * The manual's bookmarks in the article file; an anchor after the file name is ignored.
     */
    public Observable<List<Bookmark>> getBookmarks(Manual manual, String file) {
        String fileName = file.split("#")[0];
        return Observable.fromCallable(() -> bookmarkDao.queryBuilder().where()
                .eq("mVin", new SelectArg(manual.getVin()))
                .and().like("mReference", new SelectArg(fileName + "#%"))
                .query());
    }

    /**
     * Whether the manual has a bookmark of the reference ("file#anchor").
     */
    public Observable<Boolean> containsBookmark(Manual manual, String title, String reference) {
        return Observable.fromCallable(() -> bookmarkDao.queryBuilder().where()
                .eq("mVin", new SelectArg(manual.getVin()))
                .and().eq("mReference", new SelectArg(reference))
                .countOf() > 0);
    }

    public void addBookmark(Manual manual, String title, String reference) throws SQLException {
        bookmarkDao.create(new Bookmark(manual.getVin(), title, reference));
    }

    /**
     * Deletes the manual's bookmarks of the reference ("file#anchor").
     */
    public void removeBookmark(Manual manual, String title, String reference) throws SQLException {
        DeleteBuilder<Bookmark, Integer> delete = bookmarkDao.deleteBuilder();
        delete.where().eq("mVin", new SelectArg(manual.getVin()))
                .and().eq("mReference", new SelectArg(reference));
        delete.delete();
    }

    /**
     * Deletes the bookmarks of the VIN's manual.
     */
    public void deleteBookmarks(String vin) {
        try {
            DeleteBuilder<Bookmark, Integer> delete = bookmarkDao.deleteBuilder();
            delete.where().eq("mVin", new SelectArg(vin));
            delete.delete();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
