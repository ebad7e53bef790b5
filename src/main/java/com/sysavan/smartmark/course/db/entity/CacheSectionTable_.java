/*
 * Describes the CacheSectionTable entity to ObjectBox: its table name, its entity id, every
 * property with its ordinal and id, the id property, the relation to CacheCourseTable, and how to
 * create cursors and read ids. One shared __INSTANCE is passed to every Property and to the
 * RelationInfo, as well as to CacheSectionTableCursor's constructor and to MyObjectBox.builder, so
 * they all refer to the same description. The ids here must equal those set for this entity in
 * MyObjectBox.getModel.
 */
package com.sysavan.smartmark.course.db.entity;

import io.objectbox.relation.ToOne;

import io.objectbox.EntityInfo;
import io.objectbox.internal.IdGetter;
import io.objectbox.Property;
import io.objectbox.relation.RelationInfo;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.ToOneGetter;

/**
 * Properties for entity "CacheSectionTable".
 */
public final class CacheSectionTable_ implements EntityInfo<CacheSectionTable> {

  public static final String __DB_NAME = "CacheSectionTable";

  /**
   * Equals the entity id given to CacheSectionTable in MyObjectBox.buildEntityCacheSectionTable.
   */
  public static final int __ENTITY_ID = 1;

  public static final String __ENTITY_NAME = "CacheSectionTable";

  public static final Class<CacheSectionTable> __ENTITY_CLASS = CacheSectionTable.class;

  public static final CursorFactory<CacheSectionTable> __CURSOR_FACTORY = new CacheSectionTableCursor.Factory();

  public static final CacheSectionTableIdGetter __ID_GETTER = new CacheSectionTableIdGetter();

  /**
   * Static fields initialise in textual order, so __INSTANCE must be declared before the Property
   * fields below that take it as an argument; otherwise they would receive null.
   */
  public final static CacheSectionTable_ __INSTANCE = new CacheSectionTable_();

  /**
   * The arguments are the entity, the ordinal (its index in __ALL_PROPERTIES), the property id,
   * the Java type and the name. productId has ordinal 0 and id 14, and the model also gives
   * productId id 14.
   */
  public final static Property<CacheSectionTable> productId = new Property<>(__INSTANCE, 0, 14, String.class, "productId");

  public final static Property<CacheSectionTable> courseItemId = new Property<>(__INSTANCE, 1, 18, String.class, "courseItemId");

  public final static Property<CacheSectionTable> sectionId = new Property<>(__INSTANCE, 2, 16, String.class, "sectionId");

  public final static Property<CacheSectionTable> userId = new Property<>(__INSTANCE, 3, 13, String.class, "userId");

  /**
   * Although declared out of order, this property sits at index 14 of __ALL_PROPERTIES, which
   * matches its ordinal.
   */
  public final static Property<CacheSectionTable> watchProgress = new Property<>(__INSTANCE, 14, 17, int.class, "watchProgress");

  public final static Property<CacheSectionTable> name = new Property<>(__INSTANCE, 4, 1, String.class, "name");

  public final static Property<CacheSectionTable> url = new Property<>(__INSTANCE, 5, 2, String.class, "url");

  public final static Property<CacheSectionTable> state = new Property<>(__INSTANCE, 6, 3, int.class, "state");

  public final static Property<CacheSectionTable> type = new Property<>(__INSTANCE, 7, 4, int.class, "type");

  public final static Property<CacheSectionTable> progress = new Property<>(__INSTANCE, 8, 5, float.class, "progress");

  public final static Property<CacheSectionTable> m3u8FilePath = new Property<>(__INSTANCE, 9, 6, String.class, "m3u8FilePath");

  public final static Property<CacheSectionTable> duration = new Property<>(__INSTANCE, 10, 7, long.class, "duration");

  public final static Property<CacheSectionTable> fileSize = new Property<>(__INSTANCE, 11, 8, long.class, "fileSize");

  public final static Property<CacheSectionTable> createTime = new Property<>(__INSTANCE, 12, 9, long.class, "createTime");

  /**
   * This is the primary key: __ID_PROPERTY points to it, and CacheSectionTableIdGetter reads the
   * same value through getId.
   */
  public final static Property<CacheSectionTable> id = new Property<>(__INSTANCE, 13, 10, long.class, "id", true, "id");

  /**
   * Holds the course relation's target id. Its ordinal is 15, and its id 19 is the highest
   * property id, matching lastPropertyId 19 in the model.
   */
  public final static Property<CacheSectionTable> courseId = new Property<>(__INSTANCE, 15, 19, long.class, "courseId", true);

  /**
   * Listed by ordinal, from productId at 0 to courseId at 15, so each property's ordinal is its
   * index here.
   */
  @SuppressWarnings("unchecked")
  public final static Property<CacheSectionTable>[] __ALL_PROPERTIES = new Property[]{
      productId,
      courseItemId,
      sectionId,
      userId,
      name,
      url,
      state,
      type,
      progress,
      m3u8FilePath,
      duration,
      fileSize,
      createTime,
      id,
      watchProgress,
      courseId
  };

  public final static Property<CacheSectionTable> __ID_PROPERTY = id;

  /**
   * Ties courseId to CacheCourseTable. The getter returns the entity's ToOne, the same object that
   * CacheSectionTableCursor.put reads before storing.
   */
  public final static RelationInfo<CacheSectionTable, CacheCourseTable> course =
      new RelationInfo<>(__INSTANCE, CacheCourseTable_.__INSTANCE, courseId, new ToOneGetter<CacheSectionTable>() {
        @Override
        public ToOne<CacheCourseTable> getToOne(CacheSectionTable entity) {
          return entity.getCourse();
        }
      });

  /**
   * Returns the shared static array itself, so callers must not modify its elements.
   */
  @Override
  public Property<CacheSectionTable>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<CacheSectionTable> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<CacheSectionTable> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<CacheSectionTable> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<CacheSectionTable> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Reads the id through the entity's getter. The cursor uses it through ID_GETTER, and
   * getIdGetter hands the same instance to ObjectBox.
   */
  public static final class CacheSectionTableIdGetter implements IdGetter<CacheSectionTable> {
    @Override
    public long getId(CacheSectionTable object) {
      return object.getId();
    }
  }

}
