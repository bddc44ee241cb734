package unnamed

/**
 * [TaskDescriptor] 描述一个注册的任务。
 *
 * @param definer 定义任务的 [TaskHolder]
 * @param taskName 任务名称
 * @param taskDescription 任务描述
 */
class TaskDescriptor(definer: TaskHolder<out TaskContext>?, taskName: String, val taskDescription: String) {

}
