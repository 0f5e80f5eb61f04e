/*
 * Declares the getters and setters for three string paths that code producing a red-head document
 * reads from or fills in on a form: the red-head file, the body document and the template.
 */
package com.ixderio.ads.wf.app.fawen.web.form;

/**
 * 可以生成红头文件的接口
 *
 */
public interface IMakeDocument{
     public abstract String getRedHeadFilePath();

     public abstract void setRedHeadFilePath(String redHeadFilePath);

     public abstract String getZhengwenPath();

     public abstract void setZhengwenPath(String zhengwenPath);

     public abstract String getTemplatePath();

     public abstract void setTemplatePath(String templatePath);
}
