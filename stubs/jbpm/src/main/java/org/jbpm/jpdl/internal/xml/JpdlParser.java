// Stand-in for the jBPM 4 engine's JPDL parser, internal to the stand-in.
package org.jbpm.jpdl.internal.xml;

import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.FreeFlowDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.ReturnbackDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.ITakeTransitionRule;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.MultiTaskDefinition;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.ByAllRule;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.ByMainRule;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.completerule.base.ICompleteRule;
import com.ixderio.ads.wf.sc.wfengine.jbpmex.task.multitask.proxy.MultiTaskProxyFactory;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.jbpm.api.JbpmException;
import org.jbpm.jpdl.internal.activity.ActivityBehaviour;
import org.jbpm.jpdl.internal.activity.DecisionActivity;
import org.jbpm.jpdl.internal.activity.EndActivity;
import org.jbpm.jpdl.internal.activity.StartActivity;
import org.jbpm.jpdl.internal.activity.StateActivity;
import org.jbpm.jpdl.internal.activity.TaskActivity;
import org.jbpm.jpdl.internal.model.JpdlProcessDefinition;
import org.jbpm.pvm.internal.el.Expression;
import org.jbpm.pvm.internal.model.ActivityImpl;
import org.jbpm.pvm.internal.model.ObservableElement;
import org.jbpm.pvm.internal.model.TransitionImpl;
import org.jbpm.pvm.internal.task.TaskDefinitionImpl;
import org.jbpm.pvm.internal.wire.descriptor.ObjectDescriptor;
import org.jbpm.pvm.internal.wire.usercode.UserCodeReference;

/**
 * Reads a JPDL process (namespaces ignored). Supported:
 * <pre>
 * &lt;process name="key" [key=".."] [chinese-name=".."] [start-priv="assignee expression"]&gt;
 *   &lt;on event="start|end"&gt;&lt;event-listener class=".."&gt;&lt;field name="x"&gt;&lt;string value=".."/&gt;&lt;/field&gt;&lt;/event-listener&gt;&lt;/on&gt;
 *   &lt;start name=".."&gt; &lt;state name=".."&gt; &lt;end|end-cancel|end-error name=".." [state=".."]&gt;
 *   &lt;decision name=".." [expr="#{..}"]&gt; [&lt;handler class=".."/&gt;]
 *   &lt;task name=".." [chinese-name] [assignee] [candidate-users] [assignee-range] [assignee-filter-type]
 *         [assignee-filter-level] [assignee-filter-incoming-activities="a,b"] [duedate="2 business days"] [priority]&gt;
 *     [&lt;assignment-handler class=".."&gt;fields&lt;/assignment-handler&gt;]
 *     [&lt;assignee-range-handler class=".." [method=".."]/&gt;]
 *     [&lt;multi-task [enable="true"] [mode="equal|main-sync|main-async"] [use-priority="false"]&gt;
 *        [&lt;complete-rule class=".."&gt;&lt;arg&gt;&lt;int value="2"/&gt;&lt;/arg&gt;&lt;/complete-rule&gt;]
 *        [&lt;take-transition-rule class=".."/&gt;] &lt;/multi-task&gt;]
 *     [&lt;free-flow [enable] [scope="all|range"] [only-task] [activity-range="a,b"]/&gt;]
 *     [&lt;returnback [enable] [scope="history|range"] [activity-range="a,b"]/&gt;]
 *   every activity: [chinese-name], &lt;on event="start|end"&gt;, and
 *     &lt;transition [name] to=".." [priority="1"]&gt; [&lt;condition expr="#{..}"/&gt;] [&lt;event-listener class=".."/&gt;]
 * </pre>
 * A transition without a name is named "to " + its destination. Without a complete rule, a
 * multi-task node uses ByAllRule (equal mode) or ByMainRule (main-sync, main-async). Other
 * activity types (fork, join, sub-process, ...) are refused.
 */
public final class JpdlParser {

    private static final Pattern ENCODING = Pattern.compile("<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']");

    private JpdlParser() {
    }

    public static boolean isProcessResource(String resourceName) {
        return resourceName != null && resourceName.endsWith(".jpdl.xml");
    }

    /**
     * jBPM 4 collects parse problems and reports them together; here the first problem throws a
     * JbpmException naming the resource.
     */
    public static JpdlProcessDefinition parse(byte[] bytes, String resourceName) {
        Element root = read(bytes, resourceName).getRootElement();
        if (!"process".equals(root.getName())) {
            throw new JbpmException(resourceName + ": root element is " + root.getName() + ", not process");
        }
        JpdlProcessDefinition definition = new JpdlProcessDefinition();
        String name = attribute(root, "name");
        if (name == null) {
            throw new JbpmException(resourceName + ": process has no name");
        }
        definition.setName(name);
        definition.setKey(attribute(root, "key") != null ? attribute(root, "key") : name);
        definition.setChineseName(attribute(root, "chinese-name"));
        definition.setStartPriv(attribute(root, "start-priv"));
        readListeners(root, definition);

        List<Element> activityElements = new ArrayList<Element>();
        for (Element element : elements(root)) {
            String type = element.getName();
            // jBPM 4 defines swimlanes that tasks can use; here swimlane elements are skipped and
            // nothing reads them.
            if ("on".equals(type) || "description".equals(type) || "swimlane".equals(type)) {
                continue;
            }
            ActivityImpl activity = new ActivityImpl(requiredAttribute(element, "name", resourceName));
            activity.setType(type);
            activity.setChineseName(attribute(element, "chinese-name"));
            activity.setBehaviour(behaviour(element, definition, resourceName));
            readListeners(element, activity);
            if (definition.findActivity(activity.getName()) != null) {
                throw new JbpmException(resourceName + ": two activities named " + activity.getName());
            }
            definition.addActivity(activity);
            if ("start".equals(type) && definition.getInitial() == null) {
                definition.setInitial(activity);
            }
            activityElements.add(element);
        }
        if (definition.getInitial() == null) {
            throw new JbpmException(resourceName + ": process " + name + " has no start activity");
        }
        for (Element element : activityElements) {
            ActivityImpl source = definition.findActivity(attribute(element, "name"));
            for (Element transitionElement : elements(element, "transition")) {
                String to = requiredAttribute(transitionElement, "to", resourceName);
                ActivityImpl destination = definition.findActivity(to);
                if (destination == null) {
                    throw new JbpmException(resourceName + ": transition of " + source.getName() + " goes to unknown activity " + to);
                }
                TransitionImpl transition = source.createOutgoingTransition();
                // jBPM 4 leaves the name of an unnamed transition null; here to="review" gives it
                // the name "to review".
                transition.setName(attribute(transitionElement, "name") != null ? attribute(transitionElement, "name") : "to " + to);
                transition.setDestination(destination);
                String priority = attribute(transitionElement, "priority");
                if (priority != null) {
                    transition.setPriority(Integer.valueOf(priority.trim()));
                }
                Element condition = transitionElement.element("condition");
                if (condition != null && attribute(condition, "expr") != null) {
                    transition.setCondition(Expression.create(attribute(condition, "expr")));
                }
                for (Element listener : elements(transitionElement, "event-listener")) {
                    transition.addTakeListener(new UserCodeReference(descriptor(listener, resourceName)));
                }
            }
        }
        return definition;
    }

    private static ActivityBehaviour behaviour(Element element, JpdlProcessDefinition definition, String resourceName) {
        String type = element.getName();
        if ("start".equals(type)) {
            return new StartActivity();
        }
        if ("state".equals(type)) {
            return new StateActivity();
        }
        if ("end".equals(type) || "end-cancel".equals(type) || "end-error".equals(type)) {
            String state = attribute(element, "state");
            if (state == null) {
                state = "end".equals(type) ? "ended" : "end-cancel".equals(type) ? "canel" : "error";
            }
            return new EndActivity(state);
        }
        if ("decision".equals(type)) {
            DecisionActivity decision = new DecisionActivity();
            if (attribute(element, "expr") != null) {
                decision.setExpression(Expression.create(attribute(element, "expr")));
            }
            Element handler = element.element("handler");
            if (handler != null) {
                decision.setHandlerReference(new UserCodeReference(descriptor(handler, resourceName)));
            }
            return decision;
        }
        if ("task".equals(type)) {
            TaskActivity task = new TaskActivity();
            task.setTaskDefinition(taskDefinition(element, definition, resourceName));
            return task;
        }
        // jBPM 4's parser also accepts fork, join, sub-process, java, script, custom and other
        // activity types; here any type other than start, state, the three end types, decision and
        // task is refused.
        throw new JbpmException(resourceName + ": activity type " + type + " is not supported by this engine");
    }

    private static TaskDefinitionImpl taskDefinition(Element element, JpdlProcessDefinition definition, String resourceName) {
        TaskDefinitionImpl task = new TaskDefinitionImpl();
        task.setName(attribute(element, "name"));
        if (attribute(element, "assignee") != null) {
            task.setAssigneeExpression(Expression.create(attribute(element, "assignee")));
        }
        // jBPM 4 also reads a candidate-groups attribute and a swimlane attribute on a task; this
        // stub does not read either.
        if (attribute(element, "candidate-users") != null) {
            task.setCandidateUsersExpression(Expression.create(attribute(element, "candidate-users")));
        }
        task.setAssigneeRange(attribute(element, "assignee-range"));
        task.setAssigneeFilterType(attribute(element, "assignee-filter-type"));
        if (attribute(element, "assignee-filter-level") != null) {
            task.setAssigneeFilterLevel(Integer.valueOf(attribute(element, "assignee-filter-level").trim()));
        }
        task.setAssigneeFilterIncomingActivityNames(list(attribute(element, "assignee-filter-incoming-activities")));
        task.setDueDateDescription(attribute(element, "duedate"));
        if (attribute(element, "priority") != null) {
            // jBPM 4 also accepts priority words such as high or lowest; Integer.parseInt here
            // throws NumberFormatException on them.
            task.setPriority(Integer.parseInt(attribute(element, "priority").trim()));
        }
        Element handler = element.element("assignment-handler");
        if (handler != null) {
            task.setAssignmentHandlerReference(new UserCodeReference(descriptor(handler, resourceName)));
        }
        Element rangeHandler = element.element("assignee-range-handler");
        if (rangeHandler != null) {
            task.setAssigneeRangeHandlerReference(new UserCodeReference(descriptor(rangeHandler, resourceName)));
        }
        Element multiTask = element.element("multi-task");
        if (multiTask != null) {
            task.setMultiTaskDefinition(multiTaskDefinition(multiTask, resourceName));
        }
        Element freeFlow = element.element("free-flow");
        if (freeFlow != null) {
            FreeFlowDefinition free = new FreeFlowDefinition();
            free.setEnableFreeFlow(bool(freeFlow, "enable", true));
            free.setScope(attribute(freeFlow, "scope") != null ? attribute(freeFlow, "scope") : "all");
            free.setOnlyTask(bool(freeFlow, "only-task", false));
            free.setActivityRange(list(attribute(freeFlow, "activity-range")));
            task.setFreeFlowDefinition(free);
        }
        Element returnback = element.element("returnback");
        if (returnback != null) {
            ReturnbackDefinition back = new ReturnbackDefinition();
            back.setEnableReturnback(Boolean.valueOf(bool(returnback, "enable", true)));
            back.setScope(attribute(returnback, "scope") != null ? attribute(returnback, "scope") : "history");
            back.setActivityRange(list(attribute(returnback, "activity-range")));
            task.setReturnbackDefinition(back);
        }
        definition.addTaskDefinition(task);
        return task;
    }

    private static MultiTaskDefinition multiTaskDefinition(Element element, String resourceName) {
        MultiTaskDefinition multi = new MultiTaskDefinition();
        multi.setEnableMultiTask(bool(element, "enable", true));
        if (attribute(element, "mode") != null) {
            multi.setMode(attribute(element, "mode"));
        }
        multi.setUsePriority(bool(element, "use-priority", false));
        Element completeRule = element.element("complete-rule");
        if (completeRule != null) {
            multi.setCompleteRule((ICompleteRule) descriptor(completeRule, resourceName).instantiate());
        } else if (MultiTaskProxyFactory.EQUAL.equals(multi.getMode())) {
            multi.setCompleteRule(new ByAllRule());
        } else {
            multi.setCompleteRule(new ByMainRule());
        }
        Element takeRule = element.element("take-transition-rule");
        if (takeRule != null) {
            multi.setTakeTransitionRule((ITakeTransitionRule) descriptor(takeRule, resourceName).instantiate());
        }
        return multi;
    }

    /** Listeners of &lt;on event=".."&gt; children. */
    private static void readListeners(Element element, ObservableElement target) {
        for (Element on : elements(element, "on")) {
            String event = attribute(on, "event");
            for (Element listener : elements(on, "event-listener")) {
                target.addEventListener(event, new UserCodeReference(descriptor(listener, "")));
            }
        }
    }

    /** class, method, &lt;arg&gt; and &lt;field&gt;/&lt;property&gt; of a user code element. */
    private static ObjectDescriptor descriptor(Element element, String resourceName) {
        ObjectDescriptor descriptor = new ObjectDescriptor(requiredAttribute(element, "class", resourceName));
        descriptor.setMethodName(attribute(element, "method"));
        for (Element arg : elements(element, "arg")) {
            descriptor.addArgument(value(arg));
        }
        for (Element child : elements(element)) {
            if ("field".equals(child.getName()) || "property".equals(child.getName())) {
                descriptor.addField(requiredAttribute(child, "name", resourceName), value(child));
            }
        }
        return descriptor;
    }

    /** The value attribute, or the first child value element (string, int, long, double, float, true, false, null). */
    private static Object value(Element element) {
        if (attribute(element, "value") != null) {
            return attribute(element, "value");
        }
        // jBPM 4's wire descriptors also read list, map, object and ref elements; here a child of
        // any other type is skipped, and if none matches, the element's trimmed text is returned.
        for (Element child : elements(element)) {
            String type = child.getName();
            String text = attribute(child, "value") != null ? attribute(child, "value") : child.getTextTrim();
            if ("string".equals(type)) {
                return text;
            }
            if ("int".equals(type) || "integer".equals(type)) {
                return Integer.valueOf(text.trim());
            }
            if ("long".equals(type)) {
                return Long.valueOf(text.trim());
            }
            if ("double".equals(type)) {
                return Double.valueOf(text.trim());
            }
            if ("float".equals(type)) {
                return Float.valueOf(text.trim());
            }
            if ("true".equals(type)) {
                return Boolean.TRUE;
            }
            if ("false".equals(type)) {
                return Boolean.FALSE;
            }
            if ("null".equals(type)) {
                return null;
            }
        }
        return element.getTextTrim();
    }

    // ---- xml helpers --------------------------------------------------------------------------

    /**
     * Reads the document in its declared encoding; bytes declared (or taken to be) UTF-8 that are
     * not valid UTF-8 are GBK, as the project's repository action writes the designer's XML.
     */
    private static Document read(byte[] bytes, String resourceName) {
        try {
            SAXReader reader = new SAXReader();
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            String head = new String(bytes, 0, Math.min(bytes.length, 200), "ISO-8859-1");
            Matcher matcher = ENCODING.matcher(head);
            if (matcher.find() && !"UTF-8".equalsIgnoreCase(matcher.group(1))) {
                return reader.read(new ByteArrayInputStream(bytes));
            }
            String text;
            try {
                text = Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                text = new String(bytes, "GBK");
            }
            if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
                text = text.substring(1);
            }
            return reader.read(new StringReader(text));
        } catch (Exception e) {
            throw new JbpmException("could not read process definition " + resourceName + ": " + e, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Element> elements(Element parent) {
        return parent.elements();
    }

    private static List<Element> elements(Element parent, String name) {
        List<Element> result = new ArrayList<Element>();
        for (Element element : elements(parent)) {
            if (name.equals(element.getName())) {
                result.add(element);
            }
        }
        return result;
    }

    private static String attribute(Element element, String name) {
        String value = element.attributeValue(name);
        return value != null && value.trim().length() > 0 ? value : null;
    }

    private static String requiredAttribute(Element element, String name, String resourceName) {
        String value = attribute(element, name);
        if (value == null) {
            throw new JbpmException(resourceName + ": element " + element.getName() + " needs attribute " + name);
        }
        return value;
    }

    private static boolean bool(Element element, String name, boolean defaultValue) {
        String value = attribute(element, name);
        if (value == null) {
            return defaultValue;
        }
        return "true".equalsIgnoreCase(value.trim()) || "yes".equalsIgnoreCase(value.trim()) || "1".equals(value.trim());
    }

    private static String[] list(String value) {
        if (value == null) {
            return null;
        }
        List<String> items = new ArrayList<String>();
        for (String item : value.split(",")) {
            if (item.trim().length() > 0) {
                items.add(item.trim());
            }
        }
        return items.toArray(new String[items.size()]);
    }
}
