/*
 * Replaces the stored bytes of one named resource in an existing deployment and forces the
 * deployment to be reloaded. The bytes are fixed at construction, either read fully from a stream
 * or taken as an array. execute finds the deployment, reaches its resource map by reflection and
 * writes the bytes into the matching Lob. It then saves the Lob through the DbSession and evicts
 * the deployment from the repository cache.
 */
package com.ixderio.ads.wf.sc.wfengine.jbpmex.cmd;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.jbpm.api.JbpmException;
import org.jbpm.api.cmd.Environment;
import org.jbpm.pvm.internal.cmd.AbstractCommand;
import org.jbpm.pvm.internal.env.EnvironmentImpl;
import org.jbpm.pvm.internal.lob.BlobStrategy;
import org.jbpm.pvm.internal.lob.BlobStrategyBlob;
import org.jbpm.pvm.internal.lob.Lob;
import org.jbpm.pvm.internal.repository.DeploymentImpl;
import org.jbpm.pvm.internal.repository.RepositoryCache;
import org.jbpm.pvm.internal.session.DbSession;
import org.jbpm.pvm.internal.session.RepositorySession;
import org.jbpm.pvm.internal.util.IoUtil;

/**
 * 更新流程环节资源节点表
 */
public class SuperUpdateDeploymentResourceCmd extends AbstractCommand<Void> {
    
    private static final long serialVersionUID = 1L;
    private String deploymentId;
    private String resourceName;
    protected byte[] bytes;

    public SuperUpdateDeploymentResourceCmd(String deploymentId, String resourceName, InputStream inputStream) {
        this.deploymentId = deploymentId;
        this.resourceName = resourceName;
        try {
            // The stream is read to the end and closed in every case; a read failure becomes a
            // JbpmException naming the resource.
            this.bytes = IoUtil.readBytes(inputStream);
        } catch (IOException e) {
          throw new JbpmException("could not read resource: " + resourceName, e);
        } finally {
          IoUtil.close(inputStream);
        }
    }
    
    public SuperUpdateDeploymentResourceCmd(String deploymentId, String resourceName, byte[] bytes) {
        this.deploymentId = deploymentId;
        this.resourceName = resourceName;
        // The array is stored as given, so later changes made by the caller show up in the
        // command.
        this.bytes = bytes;
    }

    @Override
    public Void execute(Environment environment) throws Exception {
        // Retrieve the RepositorySession from the current environment
        RepositorySession repositorySession = environment.get(RepositorySession.class);
        
        // Retrieve the DeploymentImpl from the repositorySession via its deploymentId
        DeploymentImpl deployment = repositorySession.getDeployment(deploymentId);
        
        // 通过反射获取得到DeploymentImpl中封装的Lob数据
        Field lobMapField = deployment.getClass().getDeclaredField("resources");
        // getDeclaredField looks only at the runtime class, so that class must itself declare
        // resources; setAccessible lets the field be read even if it is not public.
        lobMapField.setAccessible(true);
        Map<String, Lob> resources = (Map<String, Lob>)lobMapField.get(deployment);
        
        // 从Lob数据中查找之前的resourceName所存的Lob数据
        Lob foundLob = resources.get(resourceName);
        // A name not already in the map fails rather than adding a new resource.
        if(foundLob == null){
            throw new JbpmException("resource named " + '"' + resourceName + '"' + " hasn't found! ");
        }

        // 执行数据持久化
        // execute strategy
        BlobStrategy blobStrategy = new BlobStrategyBlob();
        blobStrategy.set(bytes, foundLob); 
        
        DbSession session = environment.get(DbSession.class);
        // 保存到数据库
        session.update(foundLob);
        
        // 重新刷新Lob数据
        RepositoryCache repositoryCache = EnvironmentImpl.getFromCurrent(RepositoryCache.class);
        // Evicting by deployment id makes the next lookup load the deployment again instead of
        // serving the cached one.
        repositoryCache.remove(deploymentId);
        
        return null;
    }
}
