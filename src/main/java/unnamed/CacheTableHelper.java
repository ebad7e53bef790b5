/*
 * Static helpers over two ObjectBox boxes, cached courses and cached sections, with every query
 * limited to the current user's id from AccountManager. Reads and writes go through courseQuery
 * and sectionQuery, which return builders already filtered by user and ordered by createTime;
 * callers add conditions, then build and find. Saves upsert by matching keys, and updates from
 * download tasks attach state-3 sections to their course. Deletion removes sections, then empty
 * courses, then download tasks, in that order. Observe methods return live subscriptions that
 * deliver on the Android main thread, and every method catches and logs exceptions and returns a
 * fallback instead of throwing.
 */
package unnamed;

import com.sysavan.smartmark.course.db.entity.CacheCourseTable;
import com.sysavan.smartmark.course.db.entity.CacheCourseTable_;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable;
import com.sysavan.smartmark.course.db.entity.CacheSectionTable_;
import com.sysavan.smartmark.user.utils.AccountManager;

import io.objectbox.Box;
import io.objectbox.android.AndroidScheduler;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;
import io.objectbox.reactive.SubscriptionBuilder;

import java.util.ArrayList;
import java.util.List;

public class CacheTableHelper {

    /**
     * The download speed last reported, in bytes per second.
     */
    public static long downloadSpeed;

    /**
     * Upsert keyed by current user and product id. If a stored course matches, it is updated from
     * the argument and the stored entity is put back, keeping its database id; otherwise the
     * argument itself is inserted. Only the first match is touched when duplicates exist.
     */
    public static void saveCourse(CacheCourseTable course) {
        try {
            Box<CacheCourseTable> box = getCourseBox();
            QueryBuilder<CacheCourseTable> queryBuilder = box.query();
            queryBuilder.equal(CacheCourseTable_.userId, AccountManager.getUserId());
            queryBuilder.equal(CacheCourseTable_.productId,course.getProductId());
            Query<CacheCourseTable> query = queryBuilder.build();
            CacheCourseTable result = query.findFirst();
            if(result != null) {
                result.update(course);
                box.put(result);
            } else {
                box.put(course);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Returns null if the database lookup throws; callers that use the result then fail inside
     * their own try blocks, which log the failure.
     */
    public static Box<CacheCourseTable> getCourseBox() {
        try {
            return DatabaseManager.getInstance().boxFor(CacheCourseTable.class);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Same failure rule as getCourseBox: null is returned after logging.
     */
    public static Box<CacheSectionTable> getSectionBox() {
        try {
            return DatabaseManager.getInstance().boxFor(CacheSectionTable.class);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Base course query: current user only, ascending createTime. Each call creates a fresh
     * builder, so conditions one caller adds never reach another. Null on failure.
     */
    public static QueryBuilder<CacheCourseTable> courseQuery() {
        try {
            QueryBuilder<CacheCourseTable> queryBuilder = DatabaseManager.getInstance().boxFor(CacheCourseTable.class).query();
            queryBuilder.equal(CacheCourseTable_.userId, AccountManager.getUserId());
            queryBuilder.order(CacheCourseTable_.createTime);
            return queryBuilder;
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Section counterpart of courseQuery, with the same user filter, createTime order and null on
     * failure.
     */
    public static QueryBuilder<CacheSectionTable> sectionQuery() {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = DatabaseManager.getInstance().boxFor(CacheSectionTable.class).query();
            queryBuilder.equal(CacheSectionTable_.userId, AccountManager.getUserId());
            queryBuilder.order(CacheSectionTable_.createTime);
            return queryBuilder;
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Every current-user section with this section id, across all products. The result is an empty
     * list, not null, when nothing matches or the query fails.
     */
    public static List<CacheSectionTable> querySectionsBySectionId(String sectionId) {
        List<CacheSectionTable> sections = new ArrayList<>();
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.sectionId, sectionId);
            Query<CacheSectionTable> query = queryBuilder.build();
            sections = query.find();
        }catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return sections;
    }

    /**
     * True only when the query succeeds and finds no sections for this product. A failing query
     * gives false, so deleteSections keeps the course.
     */
    public static boolean noSectionsForProduct(String productId) {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.productId, productId);
            Query<CacheSectionTable> query = queryBuilder.build();
            List<CacheSectionTable> sections = query.find();
            return EmptyUtils.isEmptyList(sections);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return false;
    }

    /**
     * Attaches a state-3 section to the current user's course with the same product id; sections
     * in other states return at once. Duplicates are found by URL, not by id, so a URL already in
     * the course's list is not added again. The course is put even when nothing was added, and
     * nothing happens when no course matches.
     */
    public static void addSectionToCourse(CacheSectionTable section) {
        try {
            if(section.getState() != 3) {
                return;
            }
            Box<CacheCourseTable> box = getCourseBox();
            QueryBuilder<CacheCourseTable> queryBuilder = courseQuery();
            queryBuilder.equal(CacheCourseTable_.productId, section.getProductId());
            Query<CacheCourseTable> query = queryBuilder.build();
            CacheCourseTable course = query.findFirst();
            if(course != null) {
                boolean exists = false;
                if(course.getSections().size() > 0) {
                    for(CacheSectionTable lessonSection : course.getSections()) {
                        if(lessonSection.getUrl().equals(section.getUrl())) {
                            exists = true;
                            break;
                        }
                    }
                }
                if(!exists) {
                    course.getSections().add(section);
                }
                box.put(course);
            }
        }catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Upsert keyed by section id plus product id for the current user, like saveCourse: a matching
     * row is updated from the argument and saved, otherwise the argument is inserted.
     */
    public static void saveSection(CacheSectionTable section) {
        try {
            Box<CacheSectionTable> box = getSectionBox();
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.sectionId, section.getSectionId());
            queryBuilder.equal(CacheSectionTable_.productId,section.getProductId());
            Query<CacheSectionTable> query = queryBuilder.build();
            CacheSectionTable result = query.findFirst();
            if(result != null) {
                result.update(section);
                box.put(result);
            } else {
                box.put(section);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Sets watch progress on the first matching section and saves it; if no section matches,
     * nothing is written.
     */
    public static void updateWatchProgress(String productId, String sectionId, int progress) {
        try {
            Box<CacheSectionTable> box = getSectionBox();
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.sectionId, sectionId);
            queryBuilder.equal(CacheSectionTable_.productId, productId);
            Query<CacheSectionTable> query = queryBuilder.build();
            CacheSectionTable section = query.findFirst();
            if(section != null) {
                section.setWatchProgress(progress);
                box.put(section);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Live query of the current user's state-3 sections. Results arrive on the Android main
     * thread, and the caller cancels the returned subscription to stop updates. Null on failure.
     */
    public static DataSubscription observeFinishedSections(DataObserver<List<CacheSectionTable>> callback) {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.state, 3L);
            Query<CacheSectionTable> query = queryBuilder.build();
            SubscriptionBuilder<List<CacheSectionTable>> subscriptionBuilder = query.subscribe();
            subscriptionBuilder.on(AndroidScheduler.mainThread());
            return subscriptionBuilder.observer(callback);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Live query of the current user's sections not in state 3, on the Android main thread.
     * Returns null on failure.
     */
    public static DataSubscription observeDownloadingSections(DataObserver<List<CacheSectionTable>> callback) {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.notEqual(CacheSectionTable_.state, 3L);
            Query<CacheSectionTable> query = queryBuilder.build();
            SubscriptionBuilder<List<CacheSectionTable>> subscriptionBuilder = query.subscribe();
            subscriptionBuilder.on(AndroidScheduler.mainThread());
            return subscriptionBuilder.observer(callback);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * First match in createTime order for the product and section id; null when none is found or
     * the query fails.
     */
    public static CacheSectionTable findSection(String productId, String sectionId) {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.sectionId, sectionId);
            queryBuilder.equal(CacheSectionTable_.productId, productId);
            Query<CacheSectionTable> query = queryBuilder.build();
            return query.findFirst();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Matches on URL only, so when several of the user's sections share a URL the earliest-created
     * one is returned.
     */
    public static CacheSectionTable findSectionByUrl(String url) {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            queryBuilder.equal(CacheSectionTable_.url, url);
            Query<CacheSectionTable> query = queryBuilder.build();
            return query.findFirst();
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Rechecks sections in states 5, 3 and 4 against the download manager. Any whose URL it no
     * longer contains is set to state 5, and all changed rows are written in one batch put, which
     * is skipped when nothing changed.
     */
    public static void refreshExpiredSections() {
        try {
            QueryBuilder<CacheSectionTable> queryBuilder = sectionQuery();
            // Each or() links the state condition before it to the next one, so a row needs only
            // one of the three states.
            queryBuilder.equal(CacheSectionTable_.state, 5L).or();
            queryBuilder.equal(CacheSectionTable_.state, 3L).or();
            queryBuilder.equal(CacheSectionTable_.state, 4L);
            Query<CacheSectionTable> query = queryBuilder.build();
            List<CacheSectionTable> sections = query.find();
            List<CacheSectionTable> refreshes = new ArrayList<>();
            for(CacheSectionTable item : sections) {
                boolean exists = DownloadManager.getInstance().contains(item.getUrl());
                if(!exists) {
                    item.setState(5);
                    refreshes.add(item);
                }
            }
            if(!EmptyUtils.isEmptyList(refreshes)) {
                getSectionBox().put(refreshes);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Applies a download task's data to every current-user section with the task's URL. This
     * builder comes straight from the box, so results are not ordered by createTime. Sections
     * already in state 3 are left unchanged.
     */
    public static void updateSectionByTask(DownloadTaskInfo task) {
        try {
            Box<CacheSectionTable> box = getSectionBox();
            QueryBuilder<CacheSectionTable> queryBuilder = box.query();
            queryBuilder.equal(CacheSectionTable_.userId, AccountManager.getUserId());
            queryBuilder.equal(CacheSectionTable_.url, task.getUrl());
            Query<CacheSectionTable> query = queryBuilder.build();
            List<CacheSectionTable> sections = query.find();
            for(CacheSectionTable section : sections) {
                if(section != null && section.getState() != 3) {
                    section.update(task);
                    box.put(section);
                    // When the task reports state 3, the section is offered to its course.
                    // addSectionToCourse still checks the section's own state after the update and
                    // returns unless that is 3.
                    if(task.getState() == 3) {
                        addSectionToCourse(section);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Deletes the given sections, then any course whose product has no sections left, then the
     * download tasks for URLs that no other row uses. Because one try covers every step, a failure
     * at any step is logged and the remaining steps are skipped.
     */
    public static void deleteSections(List<CacheSectionTable> sections) {
        try {
            Box<CacheCourseTable> lessonBox = getCourseBox();
            Box<CacheSectionTable> sectionBox = getSectionBox();
            List<CacheCourseTable> lessons = new ArrayList<>();
            List<CacheSectionTable> lessonSections = new ArrayList<>();
            List<String> urls = new ArrayList<>();

            for(int i=0;i<sections.size();i++) {
                CacheSectionTable section = sections.get(i);
                // The course comes from the section's relation target; null means the section
                // belongs to no course.
                CacheCourseTable lesson = (CacheCourseTable) section.getCourse().getTarget();
                // Counts the rows that share this section id. Example: the same section saved
                // under two products gives 2, so its URL is not queued and the download task stays
                // for the other row.
                List<CacheSectionTable> expiredSections = querySectionsBySectionId(section.getSectionId());
                // 仅当存在一个小节时执行删除文件操作
                if(expiredSections.size()==1) {
                    urls.add(section.getUrl());
                }
                if(lesson==null) {
                    // With no course, the section object passed in is removed directly.
                    lessonSections.add(section);
                } else {
                    // contains uses equals, so a course shared by several sections is collected
                    // once and checked once below.
                    if(!lessons.contains(lesson)) {
                        lessons.add(lesson);
                    }
                    // The row removed is the course's own related entry with the same id. If the
                    // course's list has no such entry, this section is not removed.
                    CacheSectionTable lessonSection = (CacheSectionTable) lesson.getSections().getById(section.getId());
                    if(lessonSection != null) {
                        lessonSections.add(lessonSection);
                    }
                }
            }
            // Courses are stored first and the sections removed next, so the per-product check
            // below runs after the removal.
            lessonBox.put(lessons);
            sectionBox.remove(lessonSections);

            // 删除空的课程
            for(CacheCourseTable lesson : lessons) {
                if(noSectionsForProduct(lesson.getProductId())) {
                    lessonBox.remove(lesson.getId());
                }
            }
            // Runs last, after the database changes, with only the URLs that had a single row; the
            // second argument is passed as null.
            DownloadManager.getInstance().removeTasks(urls, null);
        }catch (Exception e) {
            LogUtils.logThrowable(e);
        }
    }

    /**
     * Live list of the current user's courses in createTime order, delivered on the Android main
     * thread; null on failure.
     */
    public static DataSubscription observeCourses(DataObserver<List<CacheCourseTable>> callback) {
        try {
            QueryBuilder<CacheCourseTable> queryBuilder = courseQuery();
            Query<CacheCourseTable> query = queryBuilder.build();
            SubscriptionBuilder<List<CacheCourseTable>> subscriptionBuilder = query.subscribe();
            subscriptionBuilder.on(AndroidScheduler.mainThread());
            return subscriptionBuilder.observer(callback);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }

    /**
     * Live list of one product's sections for the current user, with the same thread and failure
     * rules as observeCourses.
     */
    public static DataSubscription observeSectionsByProduct(String productId, DataObserver<List<CacheSectionTable>> callback) {
        try {
            QueryBuilder<CacheSectionTable> sectionQueryBuilder = sectionQuery();
            sectionQueryBuilder.equal(CacheSectionTable_.productId, productId);
            Query<CacheSectionTable> query = sectionQueryBuilder.build();
            SubscriptionBuilder<List<CacheSectionTable>> subscriptionBuilder = query.subscribe();
            subscriptionBuilder.on(AndroidScheduler.mainThread());
            return subscriptionBuilder.observer(callback);
        } catch (Exception e) {
            LogUtils.logThrowable(e);
        }
        return null;
    }
}
