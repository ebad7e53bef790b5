/*
 * Writes CacheSectionTable objects into ObjectBox within one transaction. The nested factory is
 * how the store creates this cursor, and the property id constants it uses come from
 * CacheSectionTable_, so the two files must agree. put first stores the course target when the
 * relation needs it. It then sends the entity's fields in three collect calls that together make
 * one record, and finally writes the returned id back onto the entity and attaches the entity to
 * the store.
 */
package com.sysavan.smartmark.course.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "CacheSectionTable".
 */
public final class CacheSectionTableCursor extends Cursor<CacheSectionTable> {
  /**
   * Reached through CacheSectionTable_.__CURSOR_FACTORY; each call wraps the native cursor handle
   * in a new Java cursor bound to the given transaction and store.
   */
  public static final class Factory implements CursorFactory<CacheSectionTable> {
    @Override
    public Cursor<CacheSectionTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new CacheSectionTableCursor(tx, cursor, boxStore);
    }
  }

  public static final CacheSectionTable_.CacheSectionTableIdGetter ID_GETTER = CacheSectionTable_.__ID_GETTER;

  /**
   * These are property ids, not ordinals: productId is 14 and name is 1, matching the second
   * number in each Property constructor of CacheSectionTable_. A slot in a collect call is written
   * only when it is given one of these ids.
   */
  public static final int __ID_productId = CacheSectionTable_.productId.id;
  public static final int __ID_courseItemId = CacheSectionTable_.courseItemId.id;
  public static final int __ID_sectionId = CacheSectionTable_.sectionId.id;
  public static final int __ID_userId = CacheSectionTable_.userId.id;
  public static final int __ID_watchProgress = CacheSectionTable_.watchProgress.id;
  public static final int __ID_name = CacheSectionTable_.name.id;
  public static final int __ID_url = CacheSectionTable_.url.id;
  public static final int __ID_state = CacheSectionTable_.state.id;
  public static final int __ID_type = CacheSectionTable_.type.id;
  public static final int __ID_progress = CacheSectionTable_.progress.id;
  public static final int __ID_m3u8FilePath = CacheSectionTable_.m3u8FilePath.id;
  public static final int __ID_duration = CacheSectionTable_.duration.id;
  public static final int __ID_fileSize = CacheSectionTable_.fileSize.id;
  public static final int __ID_createTime = CacheSectionTable_.createTime.id;
  public static final int __ID_courseId = CacheSectionTable_.courseId.id;

  public CacheSectionTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CacheSectionTable_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(CacheSectionTable entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(CacheSectionTable entity) {
    // A course target that needs storing is put first, so its id is known when courseId is written
    // below. The target cursor is closed in finally even if that put throws.
    ToOne<CacheCourseTable> course = entity.getCourse();
    if (course != null && course.internalRequiresPutTarget()) {
      Cursor<CacheCourseTable> targetCursor = getRelationTargetCursor(CacheCourseTable.class);
      try {
        course.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }


    // A null string passes 0 as its property id, which leaves the slot empty instead of storing a
    // value; for example, a null userId gives __id4 = 0.
    String productId = entity.getProductId();
    int __id = productId != null ? __ID_productId : 0;
    String courseItemId = entity.getCourseItemId();
    int __id2 = courseItemId != null ? __ID_courseItemId : 0;
    String sectionId = entity.getSectionId();
    int __id3 = sectionId != null ? __ID_sectionId : 0;
    String userId = entity.getUserId();
    int __id4 = userId != null ? __ID_userId : 0;

    // This is the first of three calls building one record, with key 0 and flag 1; it carries the
    // four id strings.
    collect400000(cursor, 0, 1, __id, productId, __id2, courseItemId, __id3, sectionId, __id4, userId);


    String name = entity.getName();
    int __id5 = name != null ? __ID_name : 0;
    String url = entity.getUrl();
    int __id6 = url != null ? __ID_url : 0;
    String m3u8FilePath = entity.getM3u8FilePath();
    int __id7 = m3u8FilePath != null ? __ID_m3u8FilePath : 0;


    // Middle call with flag 0: three more strings, an unused (0, null) slot, the three long
    // fields, the three int fields and progress in the float slot. The primitives are passed with
    // their ids unconditionally, since they cannot be null.
    collect313311(cursor, 0, 0,

        __id5, name, __id6, url, __id7, m3u8FilePath, 0, null,


        __ID_duration, entity.getDuration(), __ID_fileSize, entity.getFileSize(), __ID_createTime, entity.getCreateTime(), __ID_state, entity.getState(), __ID_type,
        entity.getType(), __ID_watchProgress, entity.getWatchProgress(), __ID_progress, entity.getProgress(), 0, 0.0);

    // The closing call, with flag 2 and the entity's current id, adds courseId from the relation
    // and returns the id under which the record was stored.
    long id2 = collect313311(cursor, entity.getId(), 2, 0, null, 0, null, 0, null, 0, null,
        __ID_courseId, entity.getCourse().getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

    // Writing the id back lets a later put of the same object update this record instead of adding
    // a new one.
    entity.setId(id2);

    attachEntity(entity);
    return id2;
  }

  /**
   * Stores this cursor's box store in the entity's __boxStore field; put calls this after every
   * write.
   */
  private void attachEntity(CacheSectionTable entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}
