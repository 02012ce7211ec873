#!/usr/bin/env python3
"""Writes the flat dependency list of pom.xml (between the DEPS markers), run by hand
when the roots below change.  Maven cannot resolve the Gradle-published AndroidX and
Compose POMs as they are (exact-version ranges that conflict, KMP modules that point at
an -android AAR without its type), so this walks the POMs itself, keeps the highest
version of each artifact as Gradle does, and lists every one with its type and a *:*
exclusion.  AARs are not put on Maven's classpath; tools/resources.py unpacks them."""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

# collection and collection-ktx 1.4.4: Gradle's module metadata raises them to collection-jvm's
# version (1.2.0's SparseArrayCompat would shadow the one Compose calls); POMs don't say so.
MAIN = """
androidx.appcompat:appcompat:1.6.1
androidx.collection:collection:1.4.4
androidx.collection:collection-ktx:1.4.4
androidx.core:core-ktx:1.13.1
com.google.android.material:material:1.4.0
androidx.constraintlayout:constraintlayout:2.1.4
androidx.recyclerview:recyclerview:1.3.2
androidx.fragment:fragment-ktx:1.6.2
androidx.activity:activity-compose:1.9.3
androidx.lifecycle:lifecycle-viewmodel-compose-android:2.8.7
androidx.lifecycle:lifecycle-livedata-ktx:2.8.7
androidx.lifecycle:lifecycle-runtime-ktx-android:2.8.7
androidx.lifecycle:lifecycle-runtime-compose-android:2.8.7
androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7
androidx.lifecycle:lifecycle-process:2.8.7
androidx.lifecycle:lifecycle-common-java8:2.8.7
androidx.compose.ui:ui-android:1.7.6
androidx.compose.ui:ui-tooling-preview-android:1.7.6
androidx.compose.foundation:foundation-android:1.7.6
androidx.compose.material3:material3-android:1.3.1
androidx.compose.material:material-ripple-android:1.7.6
androidx.browser:browser:1.8.0
androidx.media3:media3-extractor:1.4.1
com.google.android.gms:play-services-auth:20.7.0
com.google.code.gson:gson:2.11.0
com.loopj.android:android-async-http:1.4.11
com.nimbusds:nimbus-jose-jwt:10.10
org.bitbucket.b_c:jose4j:0.9.6
org.bouncycastle:bcprov-jdk18on:1.80
com.squareup.okhttp3:okhttp:4.12.0
com.google.protobuf:protobuf-javalite:4.33.2
org.jetbrains.kotlinx:kotlinx-serialization-json-jvm:1.7.3
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.8.1
org.jetbrains.kotlin:kotlin-parcelize-runtime:2.2.21
"""
TEST = """
androidx.compose.ui:ui-test-junit4-android:1.7.6
androidx.compose.ui:ui-test-manifest:1.7.6
org.jetbrains.kotlinx:kotlinx-coroutines-test-jvm:1.8.1
"""
# Versions held whatever a POM asks for (the compiler's own library).
PIN = {'org.jetbrains.kotlin:kotlin-stdlib': '2.2.21'}
# Left out: given by the test runner itself, or held in kotlin-stdlib 2 (not hamcrest-library:
# junit gives hamcrest-core only, and Compose UI tests need espresso's Matchers).
SKIP = {'junit:junit', 'org.hamcrest:hamcrest-core', 'org.hamcrest:hamcrest',
        'org.jetbrains.kotlin:kotlin-stdlib-jdk7', 'org.jetbrains.kotlin:kotlin-stdlib-jdk8', 'org.jetbrains.kotlin:kotlin-stdlib-common'}

REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def path(g, a, v, ext='pom'):
    return os.path.join(REPO, g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')

def fetch(coords):
    """Downloads the POMs of coords (g, a, v) through Maven, in one run."""
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in coords)
    pom = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
           '<groupId>x</groupId><artifactId>x</artifactId><version>1</version>'
           f'<dependencies>{deps}</dependencies></project>')
    with tempfile.TemporaryDirectory() as d:
        open(os.path.join(d, 'pom.xml'), 'w').write(pom)
        subprocess.run(['mvn', '-q', '-B', 'dependency:resolve'], cwd=d, check=False, stdout=subprocess.DEVNULL)

def version_key(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r'[.\-]', v)]

class Pom:
    def __init__(self, g, a, v):
        root = ET.parse(path(g, a, v)).getroot()
        t = lambda e, n: (e.findtext(NS + n) or '').strip()
        self.props = {'project.version': v, 'project.groupId': g, 'version': v}
        self.parent = None
        p = root.find(NS + 'parent')
        if p is not None:
            self.parent = (t(p, 'groupId'), t(p, 'artifactId'), t(p, 'version'))
        self.packaging = t(root, 'packaging') or 'jar'
        for e in root.find(NS + 'properties') or []:
            self.props[e.tag[len(NS):]] = (e.text or '').strip()
        self.managed = {}
        dm = root.find(NS + 'dependencyManagement')
        if dm is not None:
            for d in dm.iter(NS + 'dependency'):
                self.managed[(t(d, 'groupId'), t(d, 'artifactId'))] = t(d, 'version')
        self.deps = []
        ds = root.find(NS + 'dependencies')
        for d in (ds if ds is not None else []):
            if t(d, 'optional') == 'true' or t(d, 'scope') in ('test', 'provided', 'system'):
                continue
            self.deps.append((t(d, 'groupId'), t(d, 'artifactId'), t(d, 'version')))

def load(g, a, v):
    if not os.path.exists(path(g, a, v)):
        fetch([(g, a, v)])
    pom = Pom(g, a, v)
    chain = [pom]
    while chain[-1].parent:
        pg, pa, pv = chain[-1].parent
        if not os.path.exists(path(pg, pa, pv)):
            fetch([(pg, pa, pv)])
        chain.append(Pom(pg, pa, pv))
    props, managed = {}, {}
    for p in reversed(chain):
        props.update(p.props)
        managed.update(p.managed)
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    deps = []
    for dg, da, dv in pom.deps:
        dg, dv = sub(dg), sub(dv or managed.get((dg, da), ''))
        dv = re.sub(r'^[\[(]([^,\])]*).*$', r'\1', dv)  # [1.7.6] or [1.0,2.0) -> lowest named
        deps.append((dg, da, sub(dv)))
    return pom.packaging, deps

def closure(roots):
    best, packaging, queue = {}, {}, list(roots)
    while queue:
        missing = [(g, a, v) for g, a, v in queue if not os.path.exists(path(g, a, v))]
        if missing:
            fetch(missing)
        nxt = []
        for g, a, v in queue:
            key = f'{g}:{a}'
            if key in SKIP or not v:
                continue
            v = PIN.get(key, v)
            if key in best and version_key(best[key]) >= version_key(v) or not os.path.exists(path(g, a, v)):
                continue  # an older version, or one the registry does not serve
            best[key] = v
            packaging[key], deps = load(g, a, v)
            nxt += deps
        for g, a, v in queue:
            if f'{g}:{a}' not in best and f'{g}:{a}' not in SKIP:
                print(f'not served: {g}:{a}:{v}', file=sys.stderr)
        queue = nxt
    # Keep only what the chosen versions reach.
    seen, queue = set(), [f'{g}:{a}' for g, a, v in roots]
    while queue:
        key = queue.pop()
        if key in seen or key not in best:
            continue
        seen.add(key)
        queue += [f'{g}:{a}' for g, a, v in load(*key.split(':'), best[key])[1]]
    return {k: best[k] for k in seen}, packaging

def main():
    parse = lambda s: [tuple(l.split(':')) for l in s.split()]
    main_best, _ = closure(parse(MAIN))
    all_best, packaging = closure(parse(MAIN) + parse(TEST))
    out = []
    for key in sorted(all_best):
        g, a = key.split(':')
        kind = packaging[key]
        if kind not in ('jar', 'aar', 'bundle'):
            continue
        scope = '' if key in main_best else '<scope>test</scope>'
        typ = '<type>aar</type>' if kind == 'aar' else ''
        out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{all_best[key]}</version>'
                   f'{typ}{scope}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    pom = open('pom.xml').read()
    pom = re.sub(r'(<!-- DEPS -->\n).*?(\s*<!-- /DEPS -->)', lambda m: m.group(1) + '\n'.join(out) + m.group(2), pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(f'{len(out)} artifacts')

if __name__ == '__main__':
    main()
