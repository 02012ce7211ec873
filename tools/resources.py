#!/usr/bin/env python3
"""Android resources for the Maven build, run by exec-maven-plugin at generate-sources.

- Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
  libs/*.jar go into target/classes (test-only AARs into target/test-classes).
- Compiles each AAR's res/ and src/main/res with Debian's aapt2 (Android 10) and links them
  into target/resources.apk against framework-res.apk (API 29) plus a small extra framework
  table holding each public SDK-35 resource that API 29 lacks, at its real id (read from
  android-all's android.R classes), so that AndroidX resources naming android:lStar link.
- Writes R: a full one for com.brivavel.com and the library packages of this code that have
  no R.java, one per AAR package holding that AAR's R.txt symbols with the final ids, and
  none for the packages that keep their R.java: their ids are pinned with --stable-ids.
- Writes the merged manifest (the app's, with the AARs' activities) and
  com/android/tools/test_config.properties, which Robolectric reads.
Needs python3, aapt/aapt2 and android-framework-res (Debian) and javap."""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.brivavel.com'
# Library packages of this code that use R and have no R.java of their own.
OWN = ['com.payu.ui', 'com.payu.commonui', 'com.payu.otpassist', 'com.elvevio.threeds2.sdk']
# R.java files of the first commit: their ids keep their values.
FIXED = ['com/velsalor/filepickerlibrary/R.java', 'com/norbedor/android/ui/R.java', 'com/norbedor/android/core/R.java']
ANDROID = '{http://schemas.android.com/apk/res/android}'


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def unpack():
    """Unzips each AAR once; returns [(folder, test_only)] in a stable order."""
    main = set(os.listdir(os.path.join(T, 'aars/main')))
    out = []
    for name in sorted(os.listdir(os.path.join(T, 'aars/all'))):
        folder = os.path.join(T, 'aar', name[:-4])
        test_only = name not in main
        if not os.path.isdir(folder):
            zipfile.ZipFile(os.path.join(T, 'aars/all', name)).extractall(folder)
            dest = os.path.join(T, 'test-classes' if test_only else 'classes')
            jars = [os.path.join(folder, 'classes.jar')]
            libs = os.path.join(folder, 'libs')
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(dest, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
        out.append((folder, test_only))
    return out


def r_constants(jar, cls):
    """name -> value of the int constants of a class, read with javap."""
    text = subprocess.run(['javap', '-constants', '-cp', jar, cls], capture_output=True, text=True).stdout
    return dict(re.findall(r'static final int (\w+) = (-?\d+);', text))


def extra_framework(android_all):
    """Builds the table of public SDK-35 framework resources that API 29 lacks."""
    apk = os.path.join(T, 'framework-extra.apk')
    if os.path.exists(apk):
        return apk
    dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    old = set(re.findall(r'resource 0x01\w{6} android:\^?(\w+)(?:-private)?(/\S+):', dump))
    res = os.path.join(T, 'framework-extra/res/values')
    os.makedirs(res, exist_ok=True)
    public, values = [], []
    for kind in ('attr', 'color', 'dimen', 'drawable', 'id', 'integer', 'bool', 'string', 'style', 'layout', 'array', 'anim', 'interpolator', 'transition'):
        for name, value in r_constants(android_all, f'android.R${kind}').items():
            real = name.replace('_', '.') if kind == 'style' else name
            if (kind, '/' + real) in old:
                continue
            public.append(f'<public type="{kind}" name="{real}" id="0x{int(value):08x}"/>')
            values.append({'attr': f'<attr name="{real}"/>', 'color': f'<color name="{real}">#000000</color>',
                           'dimen': f'<dimen name="{real}">0dp</dimen>', 'id': f'<item type="id" name="{real}"/>',
                           'integer': f'<integer name="{real}">0</integer>', 'bool': f'<bool name="{real}">false</bool>',
                           'string': f'<string name="{real}"></string>', 'style': f'<style name="{real}"/>',
                           'array': f'<array name="{real}"/>'}.get(kind, f'<item type="{kind}" name="{real}">@null</item>'))
    open(os.path.join(res, 'public.xml'), 'w').write('<resources>\n' + '\n'.join(public) + '\n</resources>\n')
    open(os.path.join(res, 'values.xml'), 'w').write('<resources>\n' + '\n'.join(values) + '\n</resources>\n')
    manifest = os.path.join(T, 'framework-extra/AndroidManifest.xml')
    open(manifest, 'w').write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run('aapt', 'package', '-f', '-x', '-M', manifest, '-S', os.path.dirname(res), '-I', FRAMEWORK, '-F', apk)
    return apk


def package_of(manifest):
    return re.search(r'package="([^"]+)"', open(manifest).read()).group(1)


def merged_manifest(aars):
    """The app's manifest with each AAR's <activity> elements appended (no manifest merger)."""
    text = open(os.path.join(ROOT, 'src/main/AndroidManifest.xml')).read()
    activities = []
    for folder, _ in aars:
        m = os.path.join(folder, 'AndroidManifest.xml')
        if os.path.exists(m):
            lib = open(m).read()
            for a in re.findall(r'<activity\b[^>]*/>|<activity\b[^>]*[^/]>.*?</activity>', lib, re.S):
                a = re.sub(r'android:name="\.', f'android:name="{package_of(m)}.', a)
                activities.append(a.replace('${applicationId}', APP))
    text = text.replace('</application>', '\n'.join(activities) + '\n</application>')
    out = os.path.join(T, 'AndroidManifest.xml')
    open(out, 'w').write(text)
    return out


def fixed_ids():
    """(type, field) -> id of the first commit's R.java files."""
    ids = {}
    for f in FIXED:
        kind = None
        for line in open(os.path.join(ROOT, 'src/main/java', f)):
            m = re.match(r'\s*public static final class (\w+)', line)
            kind = m.group(1) if m else kind
            m = re.match(r'\s*public static final int (\w+) = (\d+);', line)
            if m:
                ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def link(flats, manifest, extra, out_java=None, stable=None, emit=None):
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '-I', extra, '--manifest', manifest, '--auto-add-overlay',
           '-o', os.path.join(T, 'resources.apk')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    if out_java:
        cmd += ['--java', out_java, '--custom-package', APP, '--extra-packages', ':'.join(OWN)]
    if stable:
        cmd += ['--stable-ids', stable]
    if emit:
        cmd += ['--emit-ids', emit]
    for f in flats:
        cmd += ['-R', f]
    run(*cmd)


def r_fields(java):
    """type -> name -> (Java type, value text) of an R.java that aapt2 wrote."""
    out = {}
    for block in re.split(r'public static final class ', open(java).read())[1:]:
        kind = block.split()[0]
        out[kind] = {name: (jtype, ' '.join(value.split())) for jtype, name, value in
                     re.findall(r'public static final (int\[\]|int) (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', block)}
    return out


def library_r(aars, fields, gen):
    """One R per AAR package with that AAR's R.txt symbols at their final ids."""
    skip = {APP, *OWN, 'com.velsalor.filepickerlibrary', 'com.norbedor.android.ui', 'com.norbedor.android.core'}
    symbols = {}
    for folder, _ in aars:
        txt = os.path.join(folder, 'R.txt')
        if not os.path.exists(txt) or package_of(os.path.join(folder, 'AndroidManifest.xml')) in skip:
            continue
        pkg = symbols.setdefault(package_of(os.path.join(folder, 'AndroidManifest.xml')), {})
        for line in open(txt):
            parts = line.split()
            if len(parts) >= 3 and parts[2] in fields.get(parts[1], {}):
                pkg.setdefault(parts[1], set()).add(parts[2])
    for pkg, kinds in symbols.items():
        body = []
        for kind in sorted(kinds):
            body.append(f'  public static final class {kind} {{')
            for name in sorted(kinds[kind]):
                jtype, value = fields[kind][name]
                body.append(f'    public static {jtype} {name} = {value};')
            body.append('  }')
        folder = os.path.join(gen, *pkg.split('.'))
        os.makedirs(folder, exist_ok=True)
        open(os.path.join(folder, 'R.java'), 'w').write(
            f'package {pkg};\n\npublic final class R {{\n' + '\n'.join(body) + '\n}\n')


def main():
    android_all = sys.argv[1]
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    os.makedirs(os.path.join(T, 'test-classes'), exist_ok=True)
    aars = unpack()
    extra = extra_framework(android_all)
    flat_dir = os.path.join(T, 'flat')
    os.makedirs(flat_dir, exist_ok=True)
    flats = []
    for folder, _ in aars:
        res = os.path.join(folder, 'res')
        if os.path.isdir(res) and os.listdir(res):
            flat = os.path.join(flat_dir, os.path.basename(folder) + '.zip')
            if not os.path.exists(flat):
                run('aapt2', 'compile', '--dir', res, '-o', flat)
            flats.append(flat)
    app = os.path.join(flat_dir, 'app.zip')
    run('aapt2', 'compile', '--dir', os.path.join(ROOT, 'src/main/res'), '-o', app)
    flats.append(app)
    manifest = merged_manifest(aars)

    # Link once to learn each resource's name (R fields turn '.' into '_'), then pin the fixed ids.
    emitted = os.path.join(T, 'emitted-ids.txt')
    link(flats, manifest, extra, emit=emitted)
    names = {}
    for line in open(emitted):
        m = re.match(r'[\w.]+:(\w+)/(\S+) = 0x', line)
        if m:
            names[(m.group(1), m.group(2).replace('.', '_'))] = m.group(1) + '/' + m.group(2)
    fixed = fixed_ids()
    stable = os.path.join(T, 'stable-ids.txt')
    open(stable, 'w').write(''.join(f'{APP}:{names[key]} = 0x{value:08x}\n' for key, value in fixed.items() if key in names))
    gen = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    link(flats, manifest, extra, out_java=gen, stable=stable)

    fields = r_fields(os.path.join(gen, *APP.split('.'), 'R.java'))
    moved = [f'{k}/{n}' for (k, n), v in fixed.items() if (k, n) in names and int(fields[k][n][1], 16) != v]
    if moved:
        sys.exit('ids of the first commit moved: ' + ', '.join(moved))
    library_r(aars, fields, gen)

    config = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    open(os.path.join(config, 'test_config.properties'), 'w').write(
        f'android_merged_manifest={manifest}\nandroid_resource_apk={os.path.join(T, "resources.apk")}\n'
        f'android_custom_package={APP}\n')


if __name__ == '__main__':
    main()
