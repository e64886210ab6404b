#!/usr/bin/env python3
"""Writes the licence list the app ships for the libraries it is built with (LicensesActivity reads it):
src/main/res/raw/third_party_licenses (the licence texts one after another) and third_party_license_metadata (a line
"<offset>:<length> <library name>" per library), in the format of Google's oss-licenses plugin. The libraries are the
pom's compile/runtime dependencies; name and licence come from each library's POM in the local Maven repository (the
licence names and URLs, as that plugin writes them for POM licences). Run from the checkout root after changing the
pom's dependencies: python3 build/licenses.py"""
import os
import re

REPO = os.path.expanduser('~/.m2/repository')
# libraries whose POM names no licence (Gradle module metadata only)
KNOWN = {'com.jakewharton.timber:timber': ('Timber', [('The Apache Software License, Version 2.0',
                                                       'http://www.apache.org/licenses/LICENSE-2.0.txt')])}


def pom(group, artifact, version):
    path = os.path.join(REPO, *group.split('.'), artifact, version, '%s-%s.pom' % (artifact, version))
    with open(path, encoding='utf-8', errors='replace') as f:
        return re.sub(r'<dependencies>.*?</dependencies>|<dependencyManagement>.*?</dependencyManagement>', '',
                      f.read(), flags=re.S)


def tag(text, name):
    found = re.search(r'<%s>\s*(.*?)\s*</%s>' % (name, name), text, re.S)
    return found.group(1) if found else None


def name_and_licences(group, artifact, version):
    if '%s:%s' % (group, artifact) in KNOWN:
        return KNOWN['%s:%s' % (group, artifact)]
    text = pom(group, artifact, version)
    own = re.sub(r'<(parent|licenses|organization|developers|contributors|scm|build|distributionManagement)>.*?</\1>',
                 '', text, flags=re.S)
    licences = [(tag(l, 'name') or '', tag(l, 'url') or '') for l in re.findall(r'<license>(.*?)</license>', text, re.S)]
    parent = tag(text, 'parent')
    if not licences and parent:
        licences = name_and_licences(tag(parent, 'groupId'), tag(parent, 'artifactId'), tag(parent, 'version'))[1]
    return tag(own, 'name') or artifact, licences


def main():
    project = open('pom.xml', encoding='utf-8').read()
    project = re.sub(r'<dependencyManagement>.*?</dependencyManagement>|<build>.*?</build>', '', project, flags=re.S)
    texts, metadata, seen = [], [], set()
    offset = 0
    for dependency in re.findall(r'<dependency>(.*?)</dependency>', project, re.S):
        if tag(dependency, 'scope') in ('test', 'provided'):
            continue
        name, licences = name_and_licences(tag(dependency, 'groupId'), tag(dependency, 'artifactId'), tag(dependency, 'version'))
        if name in seen or not licences:
            continue
        seen.add(name)
        text = '\n'.join((n + ': ' + u) if n and u else (n or u) for n, u in licences)
        length = len(text.encode('utf-8'))
        texts.append(text)
        metadata.append('%d:%d %s' % (offset, length, name))
        offset += length + 1
    raw = os.path.join('src', 'main', 'res', 'raw')
    os.makedirs(raw, exist_ok=True)
    with open(os.path.join(raw, 'third_party_licenses'), 'w', encoding='utf-8', newline='\n') as f:
        f.write('\n'.join(texts) + '\n')
    with open(os.path.join(raw, 'third_party_license_metadata'), 'w', encoding='utf-8', newline='\n') as f:
        f.write('\n'.join(metadata) + '\n')
    print('%d libraries -> %s' % (len(metadata), raw))


main()
