/*
 * Checks that a MessageHolder binds its stored arguments, in order, into a compiled SQLite program
 * wrapped by FrameworkSQLiteProgram.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageHolderTest {

    @Test
    public void queryHolderBindsItsArgumentsToTheProgram() {
        // Passing null to create opens an in-memory database, so nothing is written to disk.
        SQLiteStatement statement = SQLiteDatabase.create(null).compileStatement("SELECT ? || ? || ?");
        MessageHolder query = new MessageHolder("SELECT ? || ? || ?", new Object[]{"a", 2, true});
        query.bindTo(new FrameworkSQLiteProgram(statement));
        // The values "a", 2 and true are concatenated by SQL, and true reads back as 1, giving
        // "a21".
        assertEquals("a21", statement.simpleQueryForString());
    }
}
