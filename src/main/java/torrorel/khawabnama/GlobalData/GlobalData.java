/*
 * Keeps the lesson screens' position as static, process-wide state: the lesson list and its index,
 * the current lesson's topics and their index, and the ad counter.
 */
package torrorel.khawabnama.GlobalData;

import java.util.List;

import torrorel.khawabnama.Models.LessonModel;
import torrorel.khawabnama.Models.TopicsModel;

public class GlobalData {
    public static List<TopicsModel> topics;
    public static int counter = 0;
    public static int is_New = 1;
    public static List<LessonModel> Lessons;
    public static int lessonCounter = 0;
    public static int fivecounter = 1;
}
