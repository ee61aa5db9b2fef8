/*
 * Forwards each Cursor method unchanged to a wrapped cursor, giving subclasses a base in which to
 * override only the calls they want to change. The wrapper keeps no state besides the delegate, so
 * position, columns, observers and closed state all belong to the delegate.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

public class CursorWrapper implements Cursor {
  /**
   * Protected and not final, so a subclass can read it or point it at another cursor; later calls
   * then go to the new cursor.
   */
  @NonNull protected Cursor delegate;

  public CursorWrapper(@NonNull Cursor delegate) {
    this.delegate = delegate;
  }

  @Override public void close() {
    // Closes the underlying cursor; isClosed() then reports it closed too, since both ask the
    // delegate.
    delegate.close();
  }

  @Override public void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
    delegate.copyStringToBuffer(columnIndex, buffer);
  }

  @Override
  @Deprecated public void deactivate() {
    delegate.deactivate();
  }

  @Override public byte[] getBlob(int column) {
    return delegate.getBlob(column);
  }

  @Override public int getColumnCount() {
    return delegate.getColumnCount();
  }

  @Override public int getColumnIndex(String columnName) {
    // Returns -1 for an unknown column, whereas getColumnIndexOrThrow throws
    // IllegalArgumentException.
    return delegate.getColumnIndex(columnName);
  }

  @Override public int getColumnIndexOrThrow(String columnName) {
    return delegate.getColumnIndexOrThrow(columnName);
  }

  @Override public String getColumnName(int columnIndex) {
    return delegate.getColumnName(columnIndex);
  }

  @Override public String[] getColumnNames() {
    return delegate.getColumnNames();
  }

  @Override public int getCount() {
    // The row count and every move below act on the delegate's position, so moving through the
    // wrapper moves the wrapped cursor too.
    return delegate.getCount();
  }

  @Override public double getDouble(int column) {
    return delegate.getDouble(column);
  }

  @Override public Bundle getExtras() {
    return delegate.getExtras();
  }

  @Override public float getFloat(int column) {
    return delegate.getFloat(column);
  }

  @Override public int getInt(int column) {
    return delegate.getInt(column);
  }

  @Override public long getLong(int column) {
    return delegate.getLong(column);
  }

  /**
   * Cursor.getNotificationUri exists only from API level 19, which the annotation records for lint
   * checks.
   */
  @TargetApi(19) @Override public Uri getNotificationUri() {
    return delegate.getNotificationUri();
  }

  @Override public int getPosition() {
    return delegate.getPosition();
  }

  @Override public short getShort(int column) {
    return delegate.getShort(column);
  }

  @Override public String getString(int column) {
    return delegate.getString(column);
  }

  @Override public int getType(int column) {
    // Reports the column's storage type using the Cursor FIELD_TYPE constants of the delegate.
    return delegate.getType(column);
  }

  @Override public boolean getWantsAllOnMoveCalls() {
    return delegate.getWantsAllOnMoveCalls();
  }

  @Override public boolean isAfterLast() {
    return delegate.isAfterLast();
  }

  @Override public boolean isBeforeFirst() {
    return delegate.isBeforeFirst();
  }

  @Override public boolean isClosed() {
    return delegate.isClosed();
  }

  @Override public boolean isFirst() {
    return delegate.isFirst();
  }

  @Override public boolean isLast() {
    return delegate.isLast();
  }

  @Override public boolean isNull(int column) {
    return delegate.isNull(column);
  }

  @Override public boolean move(int offset) {
    return delegate.move(offset);
  }

  @Override public boolean moveToFirst() {
    return delegate.moveToFirst();
  }

  @Override public boolean moveToLast() {
    return delegate.moveToLast();
  }

  @Override public boolean moveToNext() {
    return delegate.moveToNext();
  }

  @Override public boolean moveToPosition(int position) {
    // Returns false when the position is out of range, as defined by Cursor.
    return delegate.moveToPosition(position);
  }

  @Override public boolean moveToPrevious() {
    return delegate.moveToPrevious();
  }

  @Override public void registerContentObserver(ContentObserver observer) {
    // Observers are registered on the delegate, so they receive its change notifications and must
    // be unregistered through it or through this wrapper.
    delegate.registerContentObserver(observer);
  }

  @Override public void registerDataSetObserver(DataSetObserver observer) {
    delegate.registerDataSetObserver(observer);
  }

  @Override
  @Deprecated public boolean requery() {
    return delegate.requery();
  }

  @Override public Bundle respond(Bundle extras) {
    return delegate.respond(extras);
  }

  @TargetApi(23) @Override public void setExtras(Bundle extras) {
    // Cursor.setExtras exists only from API level 23, so callers on older devices must not reach
    // this method.
    delegate.setExtras(extras);
  }

  @Override public void setNotificationUri(ContentResolver cr, Uri uri) {
    delegate.setNotificationUri(cr, uri);
  }

  @Override public void unregisterContentObserver(ContentObserver observer) {
    delegate.unregisterContentObserver(observer);
  }

  @Override public void unregisterDataSetObserver(DataSetObserver observer) {
    delegate.unregisterDataSetObserver(observer);
  }
}
