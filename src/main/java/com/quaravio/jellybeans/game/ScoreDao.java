/*
 * Keeps a top-ten score table in SQLite, one row per rank from 0 to 9. open must run before the
 * other methods, since they all use the database it opens, and close releases it. findRank works
 * out where a new entry would fall, and insertScore drops rank 9 and moves lower ranks down before
 * inserting.
 */
package com.quaravio.jellybeans.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ScoreDao {

    static final String SCORE_TABLE = "tb_jellybean";

    private SQLiteDatabase database = null;

    private ScoreDbHelper dbHelper = null;

    private Context context;

    public ScoreDao(Context context){
        this.context=context;
    }

    /**
     * Walks the slots in rank order and stops at the first empty slot or the first entry the new
     * one beats, either with a higher score or with an equal score in less time. Reaching the end
     * gives 10. For stored scores 500, 400 and 300, a new 350 gets rank 2.
     */
    public int findRank(ScoreEntry scoreRecord) {
        int rank = 0;
        ScoreEntry[] records = loadScores();
        int recordsLen = records.length;

        for (ScoreEntry record : records) {
            if (record == null ||
                    (scoreRecord.getScore() > record.getScore()) ||
                    (scoreRecord.getScore() == record.getScore() && scoreRecord.getTime() < record.getTime())) {
                break;
            }
            if (++rank >= recordsLen) {
                rank = 10;
                break;
            }
        }
        return rank;
    }

    public void open() {
        dbHelper = new ScoreDbHelper(this, context);
        database = dbHelper.getWritableDatabase();
    }

    public void insertScore(ScoreEntry scoreRecord, int rank) {
        database.delete(SCORE_TABLE, "rank = ? ", new String[]{"9"});
        // Goes from 8 down to rank so each row moves once; ascending order would push the same row
        // twice.
        for (int i = 8; i >= rank; i--) {
            database.execSQL("UPDATE " + SCORE_TABLE + " SET rank = " + (i + 1) + " WHERE rank = " + i);
        }
        ContentValues values = new ContentValues();
        values.put("rank", rank);
        values.put("score", scoreRecord.getScore());
        values.put("name", scoreRecord.getName());
        values.put("time", scoreRecord.getTime());
        database.insert(SCORE_TABLE, "_id", values);
    }

    public void close() {
        database.close();
        dbHelper.close();
    }

    /**
     * Slots are indexed by the stored rank, so missing ranks stay null, which findRank treats as
     * the end of the list.
     */
    public ScoreEntry[] loadScores() {
        ScoreEntry[] records = new ScoreEntry[10];
        Cursor cursor = database.query(SCORE_TABLE, null, null, null, null, null, null);
        cursor.moveToFirst();
        int recordsCnt = cursor.getCount();
        for (int i = 0; i < recordsCnt; i++) {
            int rank = cursor.getInt(cursor.getColumnIndex("rank"));
            int score = cursor.getInt(cursor.getColumnIndex("score"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            long time = cursor.getLong(cursor.getColumnIndex("time"));
            records[rank] = new ScoreEntry(rank, score, time, name);
            cursor.moveToNext();
        }
        cursor.close();
        return records;
    }
}
