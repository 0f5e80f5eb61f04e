package com.ixderio.ads.org.ac;

import com.ixderio.ads.org.sc.ac.service.IAcAppService;
import com.ixderio.ads.org.sc.ac.service.IAcFuncService;
import com.ixderio.ads.org.sc.ac.service.IAcModlService;
import com.ixderio.ads.org.sc.ac.web.form.AcApplicationForm;
import com.ixderio.ads.org.sc.ac.web.form.AcFunctionForm;
import com.ixderio.ads.org.sc.ac.web.form.AcModuleForm;
import com.ixderio.ads.test.AdsActionTestCase;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/** Fixtures of the access control tests, made through the sc.ac services the actions call. */
abstract class AcTestSupport extends AdsActionTestCase {

    /**
     * The counter is static, so codes differ across test instances even when two nanoTime readings
     * give the same value.
     */
    private static int counter;

    private final List<Object> saved = new ArrayList<Object>();

    /** A code that no other test uses. */
    protected static String unique(String prefix) {
        // nanoTime modulo 10^9 in base 36 is at most six characters. For example, 123456789 with
        // counter 1 gives "RO21i3v91".
        return prefix + Long.toString(System.nanoTime() % 1000000000L, 36) + (++counter);
    }

    /** An application with one module; returns the module's form (appId and moduleId set). */
    protected AcModuleForm newModule(String code) {
        AcApplicationForm app = new AcApplicationForm();
        app.setAppCode(code);
        app.setAppName(code);
        app.setAppUrl("/" + code);
        app.setIsActive("1");
        bean(IAcAppService.class).saveAppCascade(app);
        AcModuleForm module = new AcModuleForm();
        // The app id is read back from the form after saveAppCascade, so the service sets it on
        // the form. The same holds for the module and function ids.
        module.setAppId(app.getAppId());
        module.setModuleCode(code);
        module.setModuleName(code);
        bean(IAcModlService.class).addModlCascade(module);
        return module;
    }

    /** A function at the given local URL; with asMenu a menu is made for it too. */
    protected Long newFunction(Long moduleId, String code, String url, boolean asMenu) {
        AcFunctionForm func = new AcFunctionForm();
        func.setModuleId(moduleId);
        func.setFuncCode(code);
        func.setFuncName(code);
        func.setFuncUrl(url);
        func.setUrlType("0");
        // With isMenu "1" a menu with code ME_ plus the function code is made; the shortcut test
        // looks menus up by that code.
        func.setIsMenu(asMenu ? "1" : "0");
        bean(IAcFuncService.class).addFuncCascade(func);
        return func.getFuncId();
    }

    /** Saves an organisation entity (org, group, position, their members) and returns its id. */
    protected Long saveEntity(final Object entity) {
        // Each entity is added at the front, so tearDown deletes in reverse order of saving. For
        // example, a user-position link is deleted before its position.
        saved.add(0, entity);
        return inTransaction(new TransactionCallback<Long>() {
            public Long doInTransaction(TransactionStatus status) {
                // save returns the generated id; these entities use Long ids.
                return (Long) bean(SessionFactory.class).getCurrentSession().save(entity);
            }
        });
    }

    /**
     * Deletes the entities saveEntity saved, last first: they lack what the om screens give their kind (an
     * org, a sequence), and the org and group trees of other tests would trip over them.
     */
    @Override
    protected void tearDown() throws Exception {
        inTransaction(new TransactionCallback<Object>() {
            public Object doInTransaction(TransactionStatus status) {
                // All the deletes run in one transaction, before the base class tears down.
                for (Object entity : saved) {
                    bean(SessionFactory.class).getCurrentSession().delete(entity);
                }
                return null;
            }
        });
        super.tearDown();
    }
}
