#!/usr/bin/env python3
"""The build's resource step, run by Maven in generate-sources.

Puts the classes of every AAR that Maven unpacked on the class path, links the app's resources and
the libraries' with Debian's aapt, writes R for ru.syredex.android and for each library package,
and packs the resource table that Robolectric loads through com/android/tools/test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import xml.etree.ElementTree as ElementTree
import zipfile

TARGET = 'target'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = 'src/main/AndroidManifest.xml'
PACKAGE = 'ru.syredex.android'


def unpack(kind):
    """Unzips each AAR that Maven copied to target/aar/KIND into a folder of its own."""
    folders = []
    for archive in sorted(glob.glob(os.path.join(TARGET, 'aar', kind, '*.aar'))):
        folder = archive[:-len('.aar')]
        if not os.path.isdir(folder):
            zipfile.ZipFile(archive).extractall(folder)
        folders.append(folder)
    return folders


def unpack_classes(aar, destination):
    for jar in [os.path.join(aar, 'classes.jar')] + glob.glob(os.path.join(aar, 'libs', '*.jar')):
        if os.path.exists(jar):
            zipfile.ZipFile(jar).extractall(destination)


def package_of(aar):
    return ElementTree.parse(os.path.join(aar, 'AndroidManifest.xml')).getroot().get('package')


def drop_android_attr_formats(text):
    """Declares each android: attr of a declare-styleable once and without a format."""
    def styleable(match):
        seen = set()

        def attr(found):
            name = found.group(1)
            if name in seen:
                return ''
            seen.add(name)
            return '<attr name="%s"/>' % name
        return re.sub(r'<attr [^>]*?name="(android:[^"]+)"[^>]*?/>', attr, match.group(0))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_library_res(aar, destination):
    """Copies an AAR's res with the rewrites that Debian's aapt needs to read it."""
    shutil.copytree(os.path.join(aar, 'res'), destination)
    for path in glob.glob(os.path.join(destination, '*', '*.xml')):
        with open(path, encoding='utf-8') as source:
            text = source.read()
        rewritten = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        rewritten = drop_android_attr_formats(rewritten)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            rewritten = rewritten.replace('"@id/', '"@+id/')
        if rewritten != text:
            with open(path, 'w', encoding='utf-8') as out:
                out.write(rewritten)


def main():
    library_res, packages = [], []
    for aar in unpack('main'):
        unpack_classes(aar, os.path.join(TARGET, 'classes'))
        packages.append(package_of(aar))
        if os.path.isdir(os.path.join(aar, 'res')):
            destination = os.path.join(TARGET, 'library-res', os.path.basename(aar))
            shutil.rmtree(destination, ignore_errors=True)
            copy_library_res(aar, destination)
            library_res.append(destination)
    for aar in unpack('test'):
        unpack_classes(aar, os.path.join(TARGET, 'test-classes'))

    r_sources = os.path.join(TARGET, 'generated-sources', 'r')
    os.makedirs(r_sources, exist_ok=True)
    resource_apk = os.path.abspath(os.path.join(TARGET, 'resources.ap_'))
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
               '-S', 'src/main/res', '-J', r_sources, '-F', resource_apk,
               '--extra-packages', ':'.join(sorted(set(packages) - {PACKAGE}))]
    for res in library_res:
        command += ['-S', res]
    if os.path.isdir('src/main/assets'):
        command += ['-A', 'src/main/assets']
    subprocess.run(command, check=True)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\n' % os.path.abspath(MANIFEST))
        out.write('android_resource_apk=%s\n' % resource_apk)
        out.write('android_custom_package=%s\n' % PACKAGE)


if __name__ == '__main__':
    main()
