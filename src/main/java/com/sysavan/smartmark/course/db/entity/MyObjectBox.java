/*
 * Builds the ObjectBox model for the two cache entities, plus a store builder that knows about
 * them. getModel writes the schema of CacheSectionTable and then CacheCourseTable into a
 * ModelBuilder and returns the result as bytes. builder passes those bytes to a new
 * BoxStoreBuilder and registers each entity's info object, so the ids in the schema must match the
 * Java-side descriptions.
 */
package com.sysavan.smartmark.course.db.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Registers CacheSectionTable_ and CacheCourseTable_, the two entities defined by getModel.
     * The store is only created once the caller builds the returned builder.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder objectBoxBuilder = new BoxStoreBuilder(getModel());
        objectBoxBuilder.entity(CacheSectionTable_.__INSTANCE);
        objectBoxBuilder.entity(CacheCourseTable_.__INSTANCE);

        return objectBoxBuilder;
    }

    public static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These highest-used ids must match the entities themselves. Entity 2 is CacheCourseTable,
        // set with the same pair in its id call, and index 8 is the courseId index of
        // CacheSectionTable.
        modelBuilder.lastEntityId(2, 970770731585854952L);
        modelBuilder.lastIndexId(8, 658987656242679866L);
        modelBuilder.lastRelationId(2, 8871496995207526531L);

        // Each helper starts one entity and closes it with entityDone before the next helper
        // starts another, so this call order keeps entities from overlapping.
        buildEntityCacheSectionTable(modelBuilder);
        buildEntityCacheCourseTable(modelBuilder);

        return modelBuilder.build();
    }


    /**
     * 对象类和表对应关系
     */
    public static void buildEntityCacheCourseTable(ModelBuilder modelBuilder){
        // Entity id 2 with last property id 9. Each property below gets a name, a type code, an id
        // pair and, optionally, flags and an index id.
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CacheCourseTable");
        entityBuilder.id(2, 970770731585854952L);
        entityBuilder.lastPropertyId(9, 60753661480524468L);
        entityBuilder.flags(1);

        //productId
        ModelBuilder.PropertyBuilder productId = entityBuilder.property("productId", 9);
        // The index ids here are 6 and 7, distinct from the section table's 2 to 5 and 8, because
        // index ids are counted across the whole model, as lastIndexId in getModel shows.
        productId.id(3, 1648616973664732925L);
        productId.flags(2048);
        productId.indexId(6, 3319088290624068955L);

        //userId
        ModelBuilder.PropertyBuilder userId = entityBuilder.property("userId", 9);
        userId.id(4, 5547549288440024268L);
        userId.flags(2048);
        userId.indexId(7, 6073161601427671991L);

        //name
        ModelBuilder.PropertyBuilder name = entityBuilder.property("name", 9);
        name.id(5, 4311737272279296010L);

        //thumbUrl
        ModelBuilder.PropertyBuilder thumbUrl = entityBuilder.property("thumbUrl", 9);
        thumbUrl.id(6, 1223231861215824304L);

        //createTime
        ModelBuilder.PropertyBuilder createTime = entityBuilder.property("createTime", 6);
        createTime.id(8, 5114504190452572519L);
        createTime.flags(4);

        //id
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        // The id property has id 1 in this entity but id 10 in CacheSectionTable. Property ids
        // only need to be unique within one entity, and both entities reuse ids such as 3, 4 and
        // 5.
        id.id(1, 7635200884503315079L);
        id.flags(1);

        entityBuilder.entityDone();
    }

    /**
     * 课程和章节关系
     */
    public static void buildEntityCacheSectionTable(ModelBuilder modelBuilder){
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CacheSectionTable");

        // Entity id 1 matches CacheSectionTable_.__ENTITY_ID. lastPropertyId 19, with its pair,
        // matches courseId below, the highest property id.
        entityBuilder.id(1, 3760087309413511595L);
        entityBuilder.lastPropertyId(19, 1251179158218891953L);
        entityBuilder.flags(1);

        //productId
        ModelBuilder.PropertyBuilder productId = entityBuilder.property("productId", 9);
        // Each property id here equals the second Property argument in CacheSectionTable_
        // (productId 14, name 1, id 10, courseId 19). Changing one side without the other makes
        // the model and the Java description disagree.
        productId.id(14, 8638217877861543963L);
        productId.flags(2048);
        // In this entity, productId, userId, url, state and courseId carry index ids 2, 3, 4, 5
        // and 8.
        productId.indexId(2, 5348379029341651717L);

        //courseItemId
        ModelBuilder.PropertyBuilder courseItemId = entityBuilder.property("courseItemId", 9);
        courseItemId.id(18, 5101734395419136306L);

        //sectionId
        ModelBuilder.PropertyBuilder sectionId = entityBuilder.property("sectionId", 9);
        sectionId.id(16, 7819702889212097469L);

        //userId
        ModelBuilder.PropertyBuilder userId = entityBuilder.property("userId", 9);
        userId.id(13, 6104017049665265876L);
        userId.flags(2048);
        userId.indexId(3, 2984884187311470131L);

        //name
        ModelBuilder.PropertyBuilder name = entityBuilder.property("name", 9);
        name.id(1, 3583633938181714933L);

        //url
        ModelBuilder.PropertyBuilder url = entityBuilder.property("url", 9);
        url.id(2, 5667067158003198249L);
        url.flags(2048);
        url.indexId(4, 2830275714364523954L);

        //state
        ModelBuilder.PropertyBuilder state = entityBuilder.property("state", 5);
        state.id(3, 7897867329666649568L);
        state.flags(12);
        state.indexId(5, 2494959239842079365L);

        //type
        ModelBuilder.PropertyBuilder type = entityBuilder.property("type", 5);
        type.id(4, 1815240712626918948L);
        type.flags(4);

        //progress
        ModelBuilder.PropertyBuilder progress = entityBuilder.property("progress", 7);
        progress.id(5, 4936030216703809094L);
        progress.flags(4);

        //m3u8FilePath
        ModelBuilder.PropertyBuilder m3u8FilePath = entityBuilder.property("m3u8FilePath", 9);
        m3u8FilePath.id(6, 8058815845940001889L);

        //duration
        ModelBuilder.PropertyBuilder duration = entityBuilder.property("duration", 6);
        duration.id(7, 8809283889725268600L);
        duration.flags(4);

        //fileSize
        ModelBuilder.PropertyBuilder fileSize = entityBuilder.property("fileSize", 6);
        fileSize.id(8, 2607847351313902579L);
        fileSize.flags(4);

        //createTime
        ModelBuilder.PropertyBuilder createTime = entityBuilder.property("createTime", 6);
        createTime.id(9, 5819922956402107310L);
        createTime.flags(4);

        //id
        ModelBuilder.PropertyBuilder id = entityBuilder.property("id", 6);
        id.id(10, 5295659554415357124L);
        id.flags(1);

        //watchProgress
        ModelBuilder.PropertyBuilder watchProgress = entityBuilder.property("watchProgress", 5);
        watchProgress.id(17, 1981140991280797008L);
        watchProgress.flags(4);

        //courseId
        ModelBuilder.PropertyBuilder courseId = entityBuilder.property("courseId", "CacheCourseTable", "course", 11);
        courseId.id(19, 1251179158218891953L);
        courseId.flags(1548);
        // Index id 8 with this pair is the one named by lastIndexId in getModel, the highest index
        // id in the model.
        courseId.indexId(8, 658987656242679866L);
        entityBuilder.entityDone();
    }
}
