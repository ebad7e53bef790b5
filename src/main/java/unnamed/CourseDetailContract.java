package unnamed;

/**
 * 课程详情: the presenter's side of the course detail screen.
 */
public interface CourseDetailContract {
}
