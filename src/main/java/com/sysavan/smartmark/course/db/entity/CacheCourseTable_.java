/*
 * Describes the CacheCourseTable entity to ObjectBox: database name, entity id, class, cursor
 * factory, id getter, and one Property per stored field. The sections RelationInfo links it to
 * CacheSectionTable through CacheSectionTable_.courseId, with getters for the relation field on
 * each side. The EntityInfo methods only return these static values, and CacheCourseTableCursor
 * reads its property ids from here.
 */
package com.sysavan.smartmark.course.db.entity;

import io.objectbox.relation.ToOne;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;

public final class CacheCourseTable_ implements EntityInfo<CacheCourseTable> {
    public static final String __DB_NAME = "CacheCourseTable";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "CacheCourseTable";
    public static final Class<CacheCourseTable> __ENTITY_CLASS = CacheCourseTable.class;

    public static final CursorFactory<CacheCourseTable> __CURSOR_FACTORY = new CacheCourseTableCursor.Factory();

    public static final CacheCourseTableIdGetter __ID_GETTER = new CacheCourseTableIdGetter();

    /**
     * Must be declared above the Property and RelationInfo fields, since static initializers run
     * in text order and each of them takes __INSTANCE as owner; moving it lower would pass null.
     */
    public static final CacheCourseTable_ __INSTANCE = new CacheCourseTable_();

    /**
     * The second argument is the position in __ALL_PROPERTIES and the third the property id that
     * the cursor sends when writing.
     */
    public static final Property<CacheCourseTable> productId = new Property<>(__INSTANCE, 0, 3, String.class, "productId");

    public static final Property<CacheCourseTable> userId = new Property<>(__INSTANCE, 1, 4, String.class, "userId");

    public static final Property<CacheCourseTable> name = new Property<>(__INSTANCE, 2, 5, String.class, "name");

    public static final Property<CacheCourseTable> thumbUrl = new Property<>(__INSTANCE, 3, 6, String.class, "thumbUrl");

    public static final Property<CacheCourseTable> createTime = new Property<>(__INSTANCE, 4, 8, Long.TYPE, "createTime");

    /**
     * Placed last in the array and flagged by true as the id property; __ID_PROPERTY refers to it.
     */
    public static final Property<CacheCourseTable> id = new Property<>(__INSTANCE, 5, 1, Long.TYPE, "id", true, "id");

    /**
     * Array order matches each Property's position argument, 0 through 5.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CacheCourseTable>[] __ALL_PROPERTIES = new Property[]{productId, userId, name,thumbUrl,createTime, id};
    public static final Property<CacheCourseTable> __ID_PROPERTY = id;

    /**
     * Source side reads getSections on the course, target side stores the course in the section's
     * courseId and exposes it through getCourse. CacheCourseTable's ToMany and CacheSectionTable's
     * course ToOne both work through this link.
     */
    public static final RelationInfo<CacheCourseTable, CacheSectionTable> sections = new RelationInfo<>(__INSTANCE, CacheSectionTable_.__INSTANCE,
            new ToManyGetter<CacheCourseTable>() {
                @Override
                public List<CacheSectionTable> getToMany(CacheCourseTable entity) {
                    return entity.getSections();
                }
            }, CacheSectionTable_.courseId,
            new ToOneGetter<CacheSectionTable>() {
                @Override
                public ToOne<CacheCourseTable> getToOne(CacheSectionTable entity) {
                    return entity.getCourse();
                }
            });

    @Override
    public Property<CacheCourseTable>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<CacheCourseTable> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CacheCourseTable> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<CacheCourseTable> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CacheCourseTable> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id through the entity getter; the cursor's getId and ID_GETTER both use this
     * instance.
     */
    public static final class CacheCourseTableIdGetter implements IdGetter<CacheCourseTable> {
        @Override
        public long getId(CacheCourseTable entity) {
            return entity.getId();
        }
    }
}
