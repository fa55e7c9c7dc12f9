/*
 * Plain data holder for one lesson row: a title, a page number and two ids, all kept as strings.
 */
package torrorel.khawabnama.Models;

public class LessonModel {
    /**
     * lessonview runs lid through Integer.parseInt, so lid must hold a decimal integer.
     */
    private String lessontitle,pageno,lid,tid;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getLessontitle() {
        return lessontitle;
    }

    public void setLessontitle(String lessontitle) {
        this.lessontitle = lessontitle;
    }

    public String getPageno() {
        return pageno;
    }

    public void setPageno(String pageno) {
        this.pageno = pageno;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
