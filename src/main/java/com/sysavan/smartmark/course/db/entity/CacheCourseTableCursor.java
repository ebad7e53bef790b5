/*
 * Writes CacheCourseTable objects into the ObjectBox store. put sends the four string properties
 * in a first collect call, then createTime with the entity id in a completing call that returns
 * the stored id. That id is set back on the entity, the entity is attached to the store, and its
 * sections relation is applied. The Factory lets the store build one of these cursors for a
 * transaction.
 */
package com.sysavan.smartmark.course.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unchecked")
public final class CacheCourseTableCursor extends Cursor<CacheCourseTable> {

    public static final CacheCourseTable_.CacheCourseTableIdGetter ID_GETTER = CacheCourseTable_.__ID_GETTER;
    /**
     * Property ids are read from CacheCourseTable_; put pairs each value with its id when writing.
     */
    public static final int __ID_productId = CacheCourseTable_.productId.id;
    public static final int __ID_userId = CacheCourseTable_.userId.id;
    public static final int __ID_name = CacheCourseTable_.name.id;
    public static final int __ID_thumbUrl = CacheCourseTable_.thumbUrl.id;
    public static final int __ID_createTime = CacheCourseTable_.createTime.id;

    public CacheCourseTableCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CacheCourseTable_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CacheCourseTable entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(CacheCourseTable entity) {
        String productId = entity.getProductId();
        // A null string is sent with 0 in place of its property id; the same is done for each
        // string below.
        int __id1 = productId != null ? __ID_productId : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? __ID_userId : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;
        String desc = entity.getThumbUrl();
        int __id5 = desc != null ? __ID_thumbUrl : 0;

        // PUT_FLAG_FIRST opens a put spread over several calls and the next call's
        // PUT_FLAG_COMPLETE closes it, so these two calls must stay in this order.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, productId, __id3, userId, __id4, name, __id5, desc);

        // An entity id of 0 marks a new object, and the call returns the id the store assigned, or
        // the existing id for an update.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_createTime, entity.getCreateTime(), 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);

        // Runs after the id is set, so the sections relation is applied for a known course id,
        // with __boxStore pointing at this store.
        attachEntity(entity);
        checkApplyToManyToDb(entity.getSections(), CacheSectionTable.class);
        return __assignedId;
    }

    private void attachEntity(CacheCourseTable entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * {@link Cursor} 工厂，为每个 Cursor 创建一个新的 {@link Cursor} 实例。
     */
    public static final class Factory implements CursorFactory<CacheCourseTable> {
        @Override
        public Cursor<CacheCourseTable> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CacheCourseTableCursor(tx, cursor, boxStore);
        }
    }
}
