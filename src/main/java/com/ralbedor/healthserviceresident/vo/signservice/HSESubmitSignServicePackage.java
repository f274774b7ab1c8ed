/*
 * A recursive node type. Each node holds children of the same type, so a tree of any depth is
 * built by setting ParentId and Children at every level.
 */
package com.ralbedor.healthserviceresident.vo.signservice;

import java.util.List;

/**
 * 提交签约时的服务包树：套餐 -> 服务包 -> 服务项
 */
public class HSESubmitSignServicePackage {

    private String Id;
    private String ParentId;//上级节点ID，根节点为 null
    /**
     * Stays null when unset, which is how a leaf node can look.
     */
    private List<HSESubmitSignServicePackage> Children;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public void setChildren(List<HSESubmitSignServicePackage> children) {
        Children = children;
    }
}
